package com.dalveren.app.util.jobs

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.path.android.jobqueue.Job
import com.path.android.jobqueue.Params
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageParser
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.util.file.ChatMediaUploadFactory
import com.dalveren.app.util.file.UploadTask
import java.io.IOException

/**
 * Persistent, network-bound job that sends one stored chat message, found by its request id, after
 * uploading its media; the send's answer marks it sent or failed. A retryable upload failure runs
 * the job again while the message is under an hour old; any other failure marks it failed.
 */
class SendChatMessageJob(val requestId: String) :
    Job(Params(1).requireNetwork().groupBy("chat_send").persist()) {

    override fun onAdded() {
        AppLogger.debug("SendChatMessageJob queued: %s", requestId)
    }

    override fun onRun() {
        val component = ShopeeApplication.get().appUserComponent
        val store = component.chatMessageStore
        val message = store.findByRequestId(requestId) ?: return
        if (!isWithinOneHour(message)) {
            markFailed(message)
            return
        }
        val tasks = ChatMediaUploadFactory(component.settingConfigStore()).createUploadTasks(message.type, message.content)
        for (task in tasks) {
            val state = task.upload()
            if (state is UploadTask.UploadState.Failed) {
                if (state.retryable && isWithinOneHour(message)) {
                    throw IOException("Chat media upload failed, retrying: $requestId")
                }
                markFailed(message)
                return
            }
        }
        val request = ChatMessageRequest(BBRequestId(requestId))
        request.chatMessage = message
        request.sellerUserId = message.toUserId
        request.send()
    }

    override fun onCancel() {
        ShopeeApplication.get().appUserComponent.chatMessageStore.findByRequestId(requestId)?.let { markFailed(it) }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable): Boolean = throwable is IOException

    /** The timestamp is in seconds; a message an hour old or older is no longer sent. */
    private fun isWithinOneHour(message: DBChatMessage): Boolean =
        IdHelper.currentTimeSeconds() - message.timestamp < 3600

    private fun markFailed(message: DBChatMessage) {
        message.status = 2
        ShopeeApplication.get().appUserComponent.chatMessageStore.save(message)
        val event = ShopeeApplication.get().appUserComponent.eventBus().events().chatMessageUpdated
        event.data = ChatMessageParser.parseMessage(message, true)
        event.fire()
    }
}
