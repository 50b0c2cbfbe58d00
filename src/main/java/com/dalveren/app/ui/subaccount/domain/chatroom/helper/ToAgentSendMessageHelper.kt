/*
 * Creates outgoing messages to an agent and queues background jobs that send them.
 * createAgentMessage builds a ChatMessage2 from the current user with status 1 and a request id,
 * saves it and refreshes the conversation preview. updateAndResend later finds the stored message
 * by that same request id and queues an SAToAgentSendChatJob for it. The request id is the only
 * link between the stored message and the job.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2
import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob
import com.ixtefen.android.appkit.tools.helper.IdHelper

class ToAgentSendMessageHelper(
    private val jobManager: JobManager,
    private val messageStore: AgentMessageStore,
    private val msgPreviewHelper: ConversationPreviewHelper,
    private val user: UserInfo,
) {
    fun createAgentMessage(
        bizId: Int,
        conversationId: Long,
        entryPoint: Int,
        reuqestId: String? = null,
        onBuilding: ((ChatMessage2) -> Unit)? = null,
    ): ChatMessage2 {
        // A caller-supplied id is kept as is; null gets a fresh BBRequestId.
        val requestId = reuqestId ?: BBRequestId().asString()

        val message = ChatMessage2().also {
            it.setBizId(bizId)
            it.setConvId(conversationId)
            it.setFromUser(user.userId)
            it.setIsReceiver(false)
            it.setTimestamp(IdHelper.currentTime())
            it.setStatus(1)
            it.setRequestId(requestId)
            it.setEntryPoint(entryPoint)
            // onBuilding runs last, so it can overwrite any field set above before the message is
            // saved.
            onBuilding?.invoke(it)
        }
        messageStore.saveMessage(message)
        msgPreviewHelper.refreshConversation(bizId, conversationId)
        return message
    }

    fun updateAndResend(
        requestId: String,
        messageId: Int? = null,
        messageStatus: Int? = null,
    ): Boolean {
        // Without a status, the store is not read and the job is queued even if no message has
        // this request id.
        if (messageStatus != null) {
            val message = messageStore.getMessage(requestId) ?: return false
            messageStatus?.let { message.setStatus(it) }
            messageStore.saveMessage(message)
        }
        // Returns true once the job is handed to the job manager in the background, not when the
        // send succeeds.
        jobManager.addJobInBackground(SAToAgentSendChatJob(requestId))
        return true
    }
}
