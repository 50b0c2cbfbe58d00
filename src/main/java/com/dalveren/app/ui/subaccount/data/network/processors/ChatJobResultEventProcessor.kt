/*
 * Completes a pending chat send job with the returned message ids and conversation id, then, when
 * asked, posts those ids on the data event bus for display.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.network.processors.chat.ChatJobs.ChatSendJob
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.ui.subaccount.ChatMessageIdListData
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.ResponseCallback

class ChatJobResultEventProcessor(
        val dataEventBus: EventBus,
        val messageStore: MessageStore
) {

    fun applyChatSendResult(jobId: String, shouldShow: Boolean, messageIdListData: ChatMessageIdListData, convId: String) {
        // remove both fetches and unregisters the job, so a repeat result for the same jobId finds
        // nothing to complete.
        val job: ResponseCallback? = NetworkRequestManager.getInstance().jobs.remove(jobId)
        if (job is ChatSendJob) {
            job.result = ChatSendJob.ChatSendJobResult(messageIdListData.messageIds, convId)
            job.onSuccess()
        }

        // Runs whether or not a matching job was found above.
        if (shouldShow) {
            // if success, show msgs on UI
            val dataEvent = dataEventBus.getBus().SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS
            // data must hold this batch before the event is posted.
            dataEvent.data = messageIdListData
            dataEvent.post()
        }
    }
}
