/*
 * Fetches message ids newer than a conversation's last known message and returns the newest
 * received one, blocking the calling thread through up to two five-second waits. It reads the
 * unread count and badge from the badge store, registers a queue callback in the shared request
 * manager's job map under the request id, starts the request and polls the queue. If the reply
 * carries a second request id, a further sync must finish before the ids are looked up in the
 * message store. Every early exit returns 0.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.processors.chat.ChatJobs
import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.network.util.NetworkResult
import com.dalveren.app.network.util.QueueResultCallback
import com.dalveren.app.network.util.QueueResultCallback2
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStore
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Helper for SA chat sync
 */
class ChatSyncHelper (
    private val messageStore: ChatMessageStore,
    private val chatBadgeStore: ChatBadgeStore
) {
    /**
     * Loads the listed messages and returns the id of the last received (not sent) one, in the
     * order the store returns them, or 0 if there is none.
     */
    fun findLatestMessageId(bizId: Int, msgIdList: List<Long>): Long {
        val messages = messageStore.getMessages(bizId, msgIdList)
        return messages.findLast { it.isReceiver() }?.getMessageId() ?: 0L
    }

    fun syncAndGetLastMsgId(bizId: Int, convId: Long, convExtId: String): Long {
        if (chatBadgeStore.getUnreadCount(convId, bizId) == 0) {
            return 0
        }

        // Biz id 3 reads the agent badges, and any other value reads the buyer badges.
        val chatBadgeItem = (if (bizId == 3) {
            chatBadgeStore.agentBadges
        } else {
            chatBadgeStore.buyerBadges
        }).badgeMap[convId]
        // The anchor is the larger of the last and last-read ids. For example, last 120 and
        // last-read 118 gives 120. A missing badge gives 0, which stops the sync.
        val latestMsgId = max(chatBadgeItem?.getLastMsgId() ?: 0L, chatBadgeItem?.getLastReadMsgId() ?: 0L)

        if (latestMsgId <= 0) {
            return 0
        }

        if (!AppUtil.isNetworkConnected()) {
            return 0
        }

        val direction = GetChatMsgidRequest.Direction.NEWER_ONLY
        val request = GetChatMsgidRequest()
        val notifyQueue = ArrayBlockingQueue<NetworkResult<ChatJobs.GetMsgIds.Response>>(1)
        val requestId = request.requestId.asString()

        // The callback is registered under the request id before initConversationExt is called, so
        // the reply for this id lands in this queue.
        NetworkRequestManager.getInstance().jobs.put(requestId, QueueResultCallback(notifyQueue))

        request.initConversationExt(bizId, convId, latestMsgId, direction, 20, convExtId, false)

        // poll returns null if no reply arrives within 5000 ms; null is not Success, so the method
        // falls through to return 0.
        val result = notifyQueue.poll(5000, TimeUnit.MILLISECONDS)
        if (result is NetworkResult.Success) {
            val successResult = result.data ?: return 0
            // A blank request id in the reply means the ids can be resolved at once. Otherwise a
            // second callback waits for the sync with that id before the same msgIds are looked
            // up.
            return if (successResult.requestId.isNullOrBlank()) {
                findLatestMessageId(bizId, successResult.msgIds)
            } else {

                val syncRequestId = successResult.requestId ?: ""
                val notifyQueue2 =
                    ArrayBlockingQueue<NetworkResult<Any>>(1)
                NetworkRequestManager.getInstance()
                    .jobs.put(syncRequestId, QueueResultCallback2(notifyQueue2))

                // A timeout or non-success on this second wait returns 0, even though ids were
                // already received.
                val syncResult = notifyQueue2.poll(5000, TimeUnit.MILLISECONDS)
                if (syncResult is NetworkResult.Success) {
                    findLatestMessageId(bizId, successResult.msgIds)
                } else {
                    0
                }
            }
        }

        return 0
    }
}
