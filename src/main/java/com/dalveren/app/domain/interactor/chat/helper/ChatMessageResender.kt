/*
 * Looks up a stored chat message by request id. It sets the message's status to 1, saves it and
 * queues a background SendChatMessageJob for that id. An unknown id returns ResendFailure, and
 * nothing is saved or queued.
 */
package com.dalveren.app.domain.interactor.chat.helper

import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.util.jobs.SendChatMessageJob

class ChatMessageResender(
    private val chatStore: ChatMessageStore,
    private val jobManager: JobManager
) {

    fun resendMessage(msgReqId: String): ResendResult {
        val message = chatStore.findByRequestId(msgReqId)
        if (message != null) {
            message.status = 1
            chatStore.save(message)
            jobManager.addJobInBackground(SendChatMessageJob(msgReqId))
            return ResendResult.ResendSuccess
        } else {
            return ResendResult.ResendFailure
        }
    }

    sealed class ResendResult() {
        object ResendSuccess : ResendResult()
        object ResendFailure : ResendResult()
    }
}
