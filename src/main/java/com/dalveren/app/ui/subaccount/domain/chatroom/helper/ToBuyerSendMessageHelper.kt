/*
 * Creates outgoing messages from a conversation's seller to its buyer and queues
 * SAToBuyerSendChatJob to send them, keyed by request id. createBuyerMessage looks up the
 * conversation info to fill in sender and recipient, and takes the shop, item and order from the
 * chat intention. createBuyerMessageAndSend chains creation with updateAndResend. updateAndResend
 * can rewrite the stored status before queueing the job. Without conversation info nothing is
 * built, and both creation methods return null.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob
import com.ixtefen.android.appkit.tools.helper.IdHelper

class ToBuyerSendMessageHelper(
    private val jobManager: JobManager,
    private val messageStore: MessageStore,
    private val msgPreviewHelper: ConversationPreviewHelper,
    private val convInfoStore: ConvInfoStore,
) {
    fun createBuyerMessage(
        bizId: Int,
        conversationId: Long,
        chatIntention: ChatIntention,
        entryPoint: Int,
        reuqestId: String? = null,
        shouldSave: Boolean = true,
        onBuilding: ((SaToBuyerChatMessage) -> Unit)? = null,
    ): SaToBuyerChatMessage? {
        var message: SaToBuyerChatMessage? = null
        // Only the first conversation info is used. If the store returns none, message stays null
        // and nothing is saved.
        convInfoStore.getConvInfos(listOf(conversationId)).firstOrNull()?.let { conversation ->
            val requestId = reuqestId ?: BBRequestId().asString()
            // message is a var captured by this lambda, which is why the !! below is needed right
            // after assignment.
            message = SaToBuyerChatMessage().also {
                it.setBizId(bizId)
                it.setConvId(conversationId)
                it.setTimestamp(IdHelper.currentTime())
                it.setStatus(1)
                it.setRequestId(requestId)
                it.setFromUser(conversation.sellerUserId)
                it.setToUser(conversation.userId)
                it.setIsReceiver(false)
                it.setShopId(chatIntention.getShopId())
                it.setItemId(chatIntention.getItemId())
                it.setOrderId(chatIntention.getOrderId())
                it.setEntryPoint(entryPoint)
                // onBuilding runs after all fields are set, so its changes are what gets saved and
                // returned.
                onBuilding?.invoke(it)
            }
            // With shouldSave false, the message is returned unsaved and the preview is not
            // refreshed, so a later updateAndResend with a status cannot find it by request id.
            if (shouldSave) {
                messageStore.saveMessage(message!!)
                msgPreviewHelper.refreshConversation(bizId, conversationId)
            }
        }
        return message
    }

    fun createBuyerMessageAndSend(
        bizId: Int,
        conversationId: Long,
        chatIntention: ChatIntention,
        entryPoint: Int,
        reuqestId: String? = null,
        onBuilding: ((SaToBuyerChatMessage) -> Unit)? = null,
    ): SaToBuyerChatMessage? {
        // Passes the caller's request id through (a new one is generated when it is null), and
        // always saves the message.
        var message = createBuyerMessage(
            bizId,
            conversationId,
            chatIntention,
            entryPoint,
            reuqestId,
            true,
            onBuilding
        )
        // updateAndResend without a status always returns true, so this is null only when no
        // message was built or it has no request id.
        message =  message?.getRequestId()?.let { requestId ->
            if (updateAndResend(requestId)) message else null
        }
        return message
    }

    fun updateAndResend(
        requestId: String,
        messageId: Int? = null,
        messageStatus: Int? = null,
    ): Boolean {
        // Passing a status reloads the message by request id and returns false without queueing if
        // it is missing; without a status the job is queued unchecked.
        if (messageStatus != null) {
            val message = messageStore.getMessage(requestId) ?: return false
            messageStatus?.let { message.setStatus(it) }
            messageStore.saveMessage(message)
        }
        jobManager.addJobInBackground(SAToBuyerSendChatJob(requestId))
        return true
    }
}
