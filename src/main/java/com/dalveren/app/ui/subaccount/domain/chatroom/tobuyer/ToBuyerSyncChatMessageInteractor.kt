/*
 * Fetches message ids for one conversation from the server, blocking the calling thread while it
 * waits. doWork calls requestMessages, which maps the params to a GetChatMsgidRequest, registers a
 * single-slot queue callback under the request id in NetworkRequestManager's jobs map and polls
 * that queue for up to REQUEST_TIMEOUT seconds. If the response carries a non-blank requestId,
 * doWork registers a second queue under that id and waits again, so one call can block for about
 * twice the timeout.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.processors.chat.ChatJobs
import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.network.util.NetworkResult
import com.dalveren.app.network.util.QueueResultCallback
import com.dalveren.app.network.util.QueueResultCallback2
import com.dalveren.app.ui.subaccount.data.store.ConvExtIdStore
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.util.EventBus
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class ToBuyerSyncChatMessageInteractor(
    eventBus: EventBus,
    private val convExtIdStore: ConvExtIdStore,
) : AsyncInteractor<ToBuyerSyncChatMessageInteractor.Params, ToBuyerSyncChatMessageInteractor.Result>(eventBus) {

    sealed class Result {
        data class Success(val messageIds: List<Long>) : Result()

        object Failure : Result()
    }

    class Params(
        val convId: Long,
        val chatType: Int,
        val cursorMsgId: Long,
        val type: SyncType,
        val limit: Int,
    ) : AsyncInteractor.RequestData(
        "SAToBuyerSyncChatMessageInteractor",
        "SAToBuyerSyncChatMessageInteractor",
        0,
        false,
    )

    /**
     * Returns Failure when the first poll times out (poll gives null), when the response data is
     * null, when the follow-up wait does not yield a Success, or when anything throws; the ids it
     * returns always come from the first response.
     */
    override fun doWork(data: Params): Result {
        return try {
            val result = requestMessages(data)
            if (result is NetworkResult.Success) {
                val response = result.data ?: return Result.Failure
                val requestId = response.requestId
                if (requestId.isNullOrBlank()) {
                    return Result.Success(response.msgIds)
                }
                // The server answered with a request id: wait for the follow-up result of that request
                val queue = ArrayBlockingQueue<NetworkResult<Any>>(1)
                NetworkRequestManager.getInstance().jobs[requestId] = QueueResultCallback2(queue)
                // The follow-up result's payload is never read; only whether it is a Success
                // decides the outcome.
                val result2 = queue.poll(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                if (result2 is NetworkResult.Success) {
                    return Result.Success(response.msgIds)
                }
            }
            Result.Failure
        } catch (t: Throwable) {
            AppLogger.d(t)
            Result.Failure
        }
    }

    override fun onResult(result: Result) = Unit

    @Throws(InterruptedException::class)
    fun requestMessages(params: Params): NetworkResult<ChatJobs.GetMsgIds.Response>? {
        // The extended conversation id is looked up by chat type and conversation id, and is sent
        // along with the plain convId.
        val saConvId = convExtIdStore.getConvExtId(params.chatType, params.convId)
        val direction = when (params.type) {
            SyncType.NEWER_ONLY -> GetChatMsgidRequest.Direction.NEWER_ONLY
            SyncType.OLDER_ONLY -> GetChatMsgidRequest.Direction.OLDER_ONLY
            SyncType.NEWER_AND_OLDER -> GetChatMsgidRequest.Direction.NEWER_AND_OLDER
        }

        val request = GetChatMsgidRequest()
        val queue = ArrayBlockingQueue<NetworkResult<ChatJobs.GetMsgIds.Response>>(1)
        // The callback is put in the jobs map before initConversationExt is called, keyed by the
        // request's own id as a string.
        NetworkRequestManager.getInstance().jobs[request.requestId.asString()] = QueueResultCallback(queue)
        request.initConversationExt(
            params.chatType,
            params.convId,
            params.cursorMsgId,
            direction,
            params.limit,
            saConvId,
            false,
        )
        // Returns null if nothing arrives within REQUEST_TIMEOUT seconds; an interrupt while
        // waiting propagates as InterruptedException, which doWork catches.
        return queue.poll(REQUEST_TIMEOUT, TimeUnit.SECONDS)
    }

    companion object {
        private const val REQUEST_TIMEOUT: Long = 15
    }
}
