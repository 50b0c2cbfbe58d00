/*
 * Sends one sub-account message to a buyer, found by request id in MessageStore, as a persisted
 * job that needs network. It first needs the conversation's external id from ConvExtIdStore, then
 * follows the same age check, media upload, BuyerQueueCallback wait and alarm handling as the
 * agent job. retryOrFail chooses between a rerun and a final failure. Server errors map to status
 * 4 or 5 and to specific error text, and error 82 also refreshes the conversation preview through
 * ConversationPreviewHelper.
 */
package com.dalveren.app.ui.subaccount.jobs

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.path.android.jobqueue.Job
import com.path.android.jobqueue.Params
import com.path.android.jobqueue.RetryConstraint
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.utils.SendOptionsUtil
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.ui.chat2.utils.PendingIntentUtils
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConvExtIdStore
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter2
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper
import com.dalveren.app.ui.subaccount.receivers.SAToBuyerFailedChatMessageBroadcastReceiver
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.file.ChatMediaUploadFactory
import com.dalveren.app.util.file.UploadTask
import com.dalveren.es.R
import java.util.concurrent.ArrayBlockingQueue

/**
 * Jobs for the same bizId and conversation share a group and run one at a time. If the message is
 * not yet stored when the job is built, it falls back to one shared group.
 */
class SAToBuyerSendChatJob(private val requestId: String) : Job(
    Params(1)
        .requireNetwork()
        .groupBy(
            ShopeeApplication.get().appComponent.getMessageStore().getMessage(requestId)?.let {
                "sa_to_buyer_chat_conv_${it.getBizId()}_${it.getConvId()}"
            } ?: "sa_to_buyer_chat_conv",
        )
        .persist(),
) {

    // code is -999 on success, -998 when the wait is interrupted, and otherwise the server's
    // errorCode.
    class SendResult(val code: Int, val authResult: AuthResultData?)

    // These transient fields are not stored with the persisted job and must be set again before
    // onRun.
    @Transient
    lateinit var messageStore: MessageStore

    @Transient
    lateinit var chatMediaUploaderFactory: ChatMediaUploadFactory

    @Transient
    lateinit var msgPreviewHelper: ConversationPreviewHelper

    @Transient
    lateinit var convExtIdStore: ConvExtIdStore

    @Transient
    lateinit var dataEventBus: EventBus

    // Returns true while the message is younger than STALE_IN_SECONDS. For example, with timestamp
    // 5000 and current time 8000, the age is 3000 and the result is true. At an age of 3600 or
    // more it is false.
    private fun isStale(message: SaToBuyerChatMessage) =
        IdHelper.currentTime() - message.getTimestamp() < STALE_IN_SECONDS

    private fun cancelAlarm() {
        createPendingIntent().cancel()
    }

    // The request code comes from requestId.hashCode(), so cancelAlarm recreates and cancels the
    // PendingIntent that onAdded armed.
    private fun createPendingIntent() =
        Intent(ShopeeApplication.get(), SAToBuyerFailedChatMessageBroadcastReceiver::class.java)
            .apply {
                putExtra("reqID", requestId)
            }
            .let {
                PendingIntent.getBroadcast(
                    ShopeeApplication.get(),
                    requestId.hashCode(),
                    it,
                    PendingIntentUtils.getFlag(),
                )
            }

    private fun postUpdateEvent(message: SaToBuyerChatMessage) {
        dataEventBus.getBus().dataEvent.also {
            it.data = DbMessageConverter2.toChatMessage(message)
        }.post()
    }

    private fun markAsFailed(message: SaToBuyerChatMessage) {
        cancelAlarm()

        // Only a message in status 1 is moved to status 2, hidden when needed, saved and
        // broadcast. The alarm is cancelled in every case.
        if (message.getStatus() == 1) {
            val isShowAppealWarning = SendOptionsUtil.parse(message.getChatSendOption())
                .comply_cancelorder_warning

            // Hide the message locally when the send option carries the cancel-order warning
            if (isShowAppealWarning) {
                message.setIsInvisibleLocal(true)
            }

            message.setStatus(2)
            messageStore.updateMessage(message)
            postUpdateEvent(message)
        }
    }

    // Throwing hands the job to shouldReRunOnThrowable for a backoff rerun. Once the age window
    // has passed, the message is failed instead.
    private fun retryOrFail(message: SaToBuyerChatMessage) {
        if (isStale(message)) {
            throw RuntimeException("Error in sending.. Retrying now!")
        } else {
            markAsFailed(message)
        }
    }

    override fun onAdded() {
        val pendingIntent = createPendingIntent()
        // Schedule the failure broadcast in 1 hour
        (ShopeeApplication.get().getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 3600000,
            pendingIntent,
        )
    }

    // The pending message is deleted through the store when the job is cancelled. If it is already
    // gone, nothing happens.
    override fun onCancel() {
        val message = messageStore.getMessage(requestId) ?: return
        messageStore.deleteMessage(message)
    }

    override fun onRun() {
        val message = messageStore.getMessage(requestId) ?: return
        // A missing external id is checked before the age test. The job keeps retrying until the
        // id appears or the message ages out.
        val convExtId =
            convExtIdStore.getConvExtId(message.getBizId(), message.getConvId()) ?: run {
                retryOrFail(message)
                return
            }

        if (!isStale(message)) {
            markAsFailed(message)
            return
        }

        // Any failure while building the upload tasks is final: it is logged and the message is
        // marked failed, with no retry.
        val tasks = try {
            chatMediaUploaderFactory.createUploadTasks(message.getType(), message.getContent())
        } catch (e: Throwable) {
            AppLogger.d(e)
            markAsFailed(message)
            return
        }
        // The return inside forEach exits onRun after the first failed upload. The remaining tasks
        // and the network send are skipped.
        tasks.forEach { task ->
            val result = task.upload()
            if (result is UploadTask.UploadState.Failed) {
                when (result.retryable) {
                    true -> {
                        retryOrFail(message)
                    }
                    else -> markAsFailed(message)
                }
                return
            }
        }

        // The callback is registered before send so that a fast response is not lost. take blocks
        // this job thread until BuyerQueueCallback adds the single result.
        val blockingQueue = ArrayBlockingQueue<SendResult>(1)

        NetworkRequestManager.getInstance().jobs[message.getRequestId()] = BuyerQueueCallback(
            blockingQueue,
        )

        // The external id found at the start of onRun goes with the request.
        ChatMessageRequest(BBRequestId(requestId)).apply {
            subAccountBizMessage = message
            this.convExtId = convExtId
            prepare()
            send()
        }

        val result = try {
            blockingQueue.take()
        } catch (e: InterruptedException) {
            SendResult(-998, null)
        }

        // -998 and -100 go through retryOrFail, -999 only clears the alarm, and every other code
        // is final.
        when (result.code) {
            -998 -> {
                retryOrFail(message)
            }
            -999 -> {
                // Sending is successful
                cancelAlarm()
            }
            -100 -> {
                retryOrFail(message)
            }
            else -> {
                val error = result.authResult
                if (error != null) {
                    // Error 82 sets status 5; every other final error sets status 4.
                    message.setStatus(
                        when (error.errorCode) {
                            82 -> {
                                5
                            }
                            else -> {
                                4
                            }
                        },
                    )
                    message.setErrorContent(
                        if (error.errorMessage.isNullOrBlank()) {
                            // Replaces a null or blank server message with specific text: code 28
                            // gets the blocked label, and other codes get the generic send-fail
                            // string.
                            if (error.errorCode == 28) {
                                AppTools.getString(R.string.sp_label_message_sending_failed_blocked)
                            } else {
                                AppTools.getString(R.string.sp_chat_send_fail_error)
                            }
                        } else {
                            error.errorMessage
                        },
                    )
                    messageStore.updateMessage(message)

                    // After error 82, the conversation preview is rebuilt from its last stored
                    // message and saved, because persist defaults to true.
                    if (error.errorCode == 82) {
                        msgPreviewHelper.refreshConversation(
                            message.getBizId(),
                            message.getConvId(),
                        )
                    }

                    postUpdateEvent(message)
                }
                // Also runs when authResult is null, clearing the alarm without changing the
                // message.
                cancelAlarm()
            }
        }
    }

    // Every throwable from onRun leads to a rerun with a delay that grows with runCount from
    // INITIAL_BACK_OFF_IN_MS.
    override fun shouldReRunOnThrowable(
        throwable: Throwable,
        runCount: Int,
        maxRunCount: Int,
    ): RetryConstraint = RetryConstraint.createExponentialBackoff(runCount, INITIAL_BACK_OFF_IN_MS)
        .apply {
            // The delay also applies to later jobs in the same conversation group, so they do not
            // overtake this message.
            setApplyNewDelayToGroup(true)
            AppLogger.b("SAToBuyerSendChatJob: DELAY=%d | RUN=%d", this.newDelayInMs, runCount)
        }

    companion object {
        // Stale is defined to be 1 hour
        private const val STALE_IN_SECONDS = 3600L

        private const val INITIAL_BACK_OFF_IN_MS = 1000L
    }
}
