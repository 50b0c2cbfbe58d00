/*
 * Looks up and completes a chat send job by id with the returned message ids and conversation id,
 * and optionally posts those ids as a success event on the data bus.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.processors.chat.ChatJobs.ChatSendJob
import com.dalveren.app.ui.subaccount.ChatMessageIdListData
import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.ResponseCallback

class ChatJobResultProcessor(
    val dataEventBus: EventBus,
    val chatMessageStore: AgentMessageStore
) {

    fun applyChatSendResult(jobId: String, shouldShow: Boolean, messageIdListData: ChatMessageIdListData, convId: String) {
        val job: ResponseCallback? = NetworkRequestManager.getInstance().jobs.remove(jobId)
        // A null or non-ChatSendJob entry is skipped without error; result is assigned first so it
        // is already in place when onSuccess runs.
        if (job is ChatSendJob) {
            job.result = ChatSendJob.ChatSendJobResult(messageIdListData.messageIds, convId)
            job.onSuccess()
        }

        if (shouldShow) {
            // if success, show msgs on UI
            val dataEvent = dataEventBus.getBus().SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS
            // The batch is attached before post so subscribers receive it.
            dataEvent.data = messageIdListData
            dataEvent.post()
        }
    }
}
