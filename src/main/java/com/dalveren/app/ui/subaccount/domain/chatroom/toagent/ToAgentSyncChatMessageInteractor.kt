/*
 * Fetches the message ids for one chat and, when needed, waits for a follow-up job before
 * reporting them, blocking the worker thread at each stage. requestMessageIds registers a
 * queue-backed callback in the shared NetworkRequestManager jobs map under a new
 * GetChatMsgidRequest's id, then waits up to 15 seconds for the reply. If that reply carries a
 * non-blank requestId, doWork registers a second callback under that id and waits up to another 15
 * seconds for a success result. Each callback is put in the map before the stage's reply can
 * arrive, so the reply is not missed. A timeout, a non-success result or a thrown error gives
 * Failure.EMPTY.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.processors.chat.ChatJobs
import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.network.request.chat.GetChatMsgidRequest.Direction
import com.dalveren.app.network.util.NetworkResult
import com.dalveren.app.network.util.QueueResultCallback
import com.dalveren.app.network.util.QueueResultCallback2
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.util.EventBus
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class ToAgentSyncChatMessageInteractor(
    eventBus: EventBus
) : AsyncInteractor<AsyncInteractor.RequestData, Any>(eventBus) {

    sealed class SyncResult {
        /**
         * Has only a private constructor, so EMPTY is the only Failure instance and callers can
         * compare against it by identity.
         */
        class Failure private constructor() : SyncResult() {
            companion object {
                val EMPTY = Failure()
            }
        }

        /**
         * Holds the ids from the first response; the follow-up job's own data is never read.
         */
        data class Success(val messageIds: List<Long>) : SyncResult()
    }

    class SyncParams(
        val chatId: Long,
        val shopId: Int,
        val lastMessageId: Long,
        val syncType: SyncType,
        val limit: Int
    ) : AsyncInteractor.RequestData(
        "SAToAgentSyncChatMessageInteractor",
        "SAToAgentSyncChatMessageInteractor",
        0,
        false
    )

    /**
     * The cast sits outside the try, so input that is not a SyncParams throws ClassCastException
     * to the caller instead of returning Failure.
     */
    override fun doWork(data: AsyncInteractor.RequestData): Any {
        val params: SyncParams = data as SyncParams

        try {

            // A null from a 15-second timeout and any non-Success result both become null here,
            // which leads to Failure.EMPTY.
            val requestIdsResult = requestMessageIds(params) as? NetworkResult.Success
            val result = requestIdsResult?.data ?: return SyncResult.Failure.EMPTY

            val requestId = result.requestId
            // With no follow-up request id, the ids from the first response are final and returned
            // at once.
            if (requestId.isNullOrBlank()) {
                return SyncResult.Success(result.msgIds)
            }

            val queue: ArrayBlockingQueue<NetworkResult<Any>> = ArrayBlockingQueue(1)
            // wait until the job registered under the request id reports back
            NetworkRequestManager.getInstance().jobs[requestId] = QueueResultCallback2(queue)
            // Only the type of the polled value is checked; null after 15 seconds or a non-Success
            // value both give Failure.
            return if (queue.poll(15, TimeUnit.SECONDS) as? NetworkResult.Success != null) {
                SyncResult.Success(result.msgIds)
            } else {
                SyncResult.Failure.EMPTY
            }

        } catch (e: Throwable) {
            // Catches everything, including InterruptedException from either poll, logs it and
            // falls through to Failure.EMPTY.
            AppLogger.d(e)
        }
        return SyncResult.Failure.EMPTY
    }

    override fun onResult(o: Any) {
        // Only checks the type; a non-SyncResult throws ClassCastException, and no event is fired.
        o as SyncResult
    }

    /**
     * Blocks for up to 15 seconds and returns null if no result is queued in that time.
     */
    @Throws(InterruptedException::class)
    fun requestMessageIds(params: SyncParams): NetworkResult<ChatJobs.GetMsgIds.Response>? {

        val shopId = params.shopId
        val chatId = params.chatId
        val lastMessageId = params.lastMessageId
        // This when must cover every SyncType; NEWER_AND_OLDER asks for messages on both sides
        // of lastMessageId.
        val direction: Direction = when (params.syncType) {
            SyncType.NEWER_AND_OLDER -> Direction.NEWER_AND_OLDER
            SyncType.NEWER_ONLY -> Direction.NEWER_ONLY
            SyncType.OLDER_ONLY -> Direction.OLDER_ONLY
        }
        val limit = params.limit

        return GetChatMsgidRequest().let { req ->
            val queue: ArrayBlockingQueue<NetworkResult<ChatJobs.GetMsgIds.Response>> = ArrayBlockingQueue(1)
            NetworkRequestManager.getInstance()
                .jobs[req.requestId.asString()] = QueueResultCallback(queue)
            req.initConversationExt(shopId, chatId, lastMessageId, direction, limit, null, false)
            return queue.poll(15, TimeUnit.SECONDS)
        }
    }
}
