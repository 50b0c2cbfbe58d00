/*
 * Fetches the live streaming session for one shop, refreshes LivestreamStatusStore with it and
 * posts the outcome on livestreamStatusEvent. The reported status is read back from the store
 * after the update rather than taken straight from the response.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.LivestreamStatusStore
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionRequest
import com.dalveren.app.util.EventBus
import java.io.IOException

class FetchLivestreamStatusInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi,
    private val livestreamStatusStore: LivestreamStatusStore
) : AsyncInteractor<FetchLivestreamStatusInteractor.FetchLivestreamStatusParams, FetchLivestreamStatusInteractor.LivestreamStatusResult>(
    eventBus
) {
    class FetchLivestreamStatusParams(val shopId: Int) :
        RequestData(TAG, TAG)

    sealed class LivestreamStatusResult {
        class LivestreamFound(val shopId: Int, val isLive: Long?) :
            LivestreamStatusResult()

        class LivestreamNotFound(shopId: Int) : LivestreamStatusResult()
    }

    override fun onResult(result: LivestreamStatusResult) {
        eventBus.events().livestreamStatusEvent.apply {
            data = result
            post()
        }
    }

    /**
     * Exceptions from execute() are not caught here and leave doWork, unlike the other chat
     * interactors, which log them and return a failure result.
     */
    @Throws(IOException::class)
    override fun doWork(requestData: FetchLivestreamStatusParams): LivestreamStatusResult {
        val shopId: Int = requestData.shopId

        val response = chatApi
            .getLiveStreamingSession(GetLiveStreamingSessionRequest(listOf(shopId.toLong())))
            .execute()
        val body = response.body()

        // A non-2xx status, a missing body or a body marked as unsuccessful yields
        // LivestreamNotFound and leaves the store untouched.
        if (!response.isSuccessful || body == null || !body.isSuccess) {
            return LivestreamStatusResult.LivestreamNotFound(shopId)
        }

        // The same single-shop id list that was requested is passed with the returned sessions,
        // which are null when the body has no data.
        livestreamStatusStore.updateSessions(
            listOf(shopId.toLong()),
            body?.data?.sessions
        )
        return LivestreamStatusResult.LivestreamFound(
            shopId,
            livestreamStatusStore.getStatus(shopId)
        )
    }

    companion object {
        private const val TAG = "FetchLivestreamStatusInteractor"
    }
}
