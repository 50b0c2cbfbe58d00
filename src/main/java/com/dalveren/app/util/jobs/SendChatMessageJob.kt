package com.dalveren.app.util.jobs

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.path.android.jobqueue.Job
import com.path.android.jobqueue.Params
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageParser
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.util.file.ChatMediaUploadFactory
import com.dalveren.app.util.file.UploadTask
import java.io.IOException
import java.util.concurrent.ArrayBlockingQueue

/**
 * Persistent, network-bound job that sends one stored chat message, found by its request id, after
 * uploading its media, and waits for the server's answer: a refusal marks it failed. A retryable
 * upload failure or an undelivered send runs the job again while the message is under an hour old;
 * any other failure marks it failed.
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
        // Registered before the send, so the server's answer to this request finds it; the job
        // waits for that answer.
        val results = ArrayBlockingQueue<Int>(1)
        NetworkRequestManager.getInstance().jobs[requestId] = object : ResponseCallback {
            override fun onResponse(response: AuthResultData) {
                results.add(response.code)
            }

            override fun onSuccess() {
                results.add(-999)
            }
        }
        val request = ChatMessageRequest(BBRequestId(requestId))
        request.chatMessage = message
        request.sellerUserId = message.toUserId
        request.send()
        // -999: sent; -100 (not delivered) or an interrupt: sent again while under an hour old;
        // any other code: refused by the server.
        when (try { results.take() } catch (e: InterruptedException) { -998 }) {
            -999 -> Unit
            -998, -100 -> {
                if (isWithinOneHour(message)) throw IOException("Chat message not sent, retrying: $requestId")
                markFailed(message)
            }
            else -> markFailed(message)
        }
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
