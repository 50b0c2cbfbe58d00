/*
 * Sends one sub-account chat message, found by request id in AgentMessageStore, as a persisted job
 * that needs network. onAdded arms a one-hour alarm. onRun checks the message age, uploads any
 * media, registers an AgentQueueCallback and blocks until the ChatMessageRequest answers. Outcomes
 * that can be retried throw, so shouldReRunOnThrowable reschedules the job with backoff. Final
 * outcomes update the stored status, post a data event and cancel the alarm, and onCancel deletes
 * the stored message.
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
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.ui.chat2.utils.PendingIntentUtils
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2
import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter
import com.dalveren.app.ui.subaccount.receivers.SAToAgentFailedChatMessageBroadcastReceiver
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.file.ChatMediaUploadFactory
import com.dalveren.app.util.file.UploadTask
import com.dalveren.es.R
import java.util.concurrent.ArrayBlockingQueue

/**
 * The group key is read from the store when the job is built, so jobs for the same bizId and
 * conversation share a group and run one at a time. If the message is missing, the shared fallback
 * group is used.
 */
class SAToAgentSendChatJob(private val requestId: String) : Job(
    Params(1)
        .requireNetwork()
        .groupBy(
            ShopeeApplication.get().appComponent.getAgentMessageStore().getMessage(requestId)?.let {
                "sa_to_agent_chat_conv_${it.getBizId()}_${it.getConvId()}"
            } ?: "sa_to_agent_chat_conv",
        )
        .persist(),
) {

    // code is -999 on success, -998 when the wait is interrupted, and otherwise the server's
    // errorCode.
    class SendResult(val code: Int, val authResult: AuthResultData?)

    // Transient fields are not stored with the persisted job, so they must be set again before
    // onRun after a restore.
    @Transient
    lateinit var messageStore: AgentMessageStore

    @Transient
    lateinit var chatMediaUploaderFactory: ChatMediaUploadFactory

    @Transient
    lateinit var dataEventBus: EventBus

    // Returns true while the message is younger than STALE_IN_SECONDS. For example, timestamp 1000
    // and current time 2000 give an age of 1000, which is under 3600, so the result is true and
    // sending goes on. From an age of 3600 onwards the result is false and the message is failed.
    private fun isStale(message: ChatMessage2) =
        IdHelper.currentTime() - message.getTimestamp() < STALE_IN_SECONDS

    private fun cancelAlarm() {
        createPendingIntent().cancel()
    }

    // The request code is requestId.hashCode(), so cancelAlarm rebuilds a matching PendingIntent
    // and cancels the one that onAdded armed. Request ids with equal hash codes share one
    // PendingIntent.
    private fun createPendingIntent() =
        Intent(ShopeeApplication.get(), SAToAgentFailedChatMessageBroadcastReceiver::class.java)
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

    private fun postUpdateEvent(message: ChatMessage2) {
        dataEventBus.getBus().dataEvent.also {
            it.data = DbMessageConverter.toChatMessage(message)
        }.post()
    }

    // The status changes only when it is 1. A message already in another state still has its alarm
    // cancelled but is not rewritten or re-posted.
    private fun markAsFailed(message: ChatMessage2) {
        cancelAlarm()

        if (message.getStatus() == 1) {
            message.setStatus(2)
            messageStore.updateMessage(message)
            postUpdateEvent(message)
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

    // Removes the pending message row from the DAO. A failed delete is logged and ignored, so
    // cancelling the job never throws from here.
    override fun onCancel() {
        val message = messageStore.getMessage(requestId) ?: return
        val daoHolder = messageStore.getDaoHolder()
        try {
            daoHolder.getDao().delete(message)
        } catch (e: Throwable) {
            AppLogger.d(e)
        }
    }

    // A message that has already been deleted ends the run as done, with no send and no retry.
    override fun onRun() {
        val message = messageStore.getMessage(requestId) ?: return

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
        // The return inside forEach leaves onRun, so the first failed upload skips the remaining
        // tasks and the send. A retryable failure within the age window throws, which reruns the
        // whole job and its uploads.
        tasks.forEach { task ->
            val result = task.upload()
            if (result is UploadTask.UploadState.Failed) {
                when (result.retryable) {
                    true -> {
                        if (isStale(message)) {
                            throw RuntimeException("Error in sending.. Retrying now!")
                        } else {
                            markAsFailed(message)
                        }
                    }
                    else -> markAsFailed(message)
                }
                return
            }
        }

        // The callback is registered before send, so a response that arrives at once still finds
        // the queue. take then blocks this job thread until the callback adds exactly one result.
        val blockingQueue = ArrayBlockingQueue<SendResult>(1)

        NetworkRequestManager.getInstance().jobs[message.getRequestId()] = AgentQueueCallback(
            blockingQueue,
        )

        ChatMessageRequest(BBRequestId(requestId)).apply {
            subAccountMessage = message
            prepare()
            send()
        }

        val result = try {
            blockingQueue.take()
        } catch (e: InterruptedException) {
            SendResult(-998, null)
        }

        // -998 and -100 are retried while the message is within the age window and failed after
        // it. -999 only clears the alarm. Any other code is final.
        when (result.code) {
            -998 -> {
                if (isStale(message)) {
                    throw RuntimeException("Error in sending.. Retrying now!")
                } else {
                    markAsFailed(message)
                }
            }
            -999 -> {
                // Sending is successful
                cancelAlarm()
            }
            -100 -> {
                if (isStale(message)) {
                    throw RuntimeException("Error in sending.. Retrying now!")
                } else {
                    markAsFailed(message)
                }
            }
            else -> {
                // A final error with an auth result sets status 4. An empty errorMessage is
                // replaced by the generic send-fail string, but a whitespace-only one is kept as
                // it is.
                val error = result.authResult
                if (error != null) {
                    message.setStatus(4)
                    message.setErrorContent(
                        if (error.errorMessage.isNullOrEmpty()) {
                            AppTools.getString(R.string.sp_chat_send_fail_error)
                        } else {
                            error.errorMessage
                        },
                    )
                    messageStore.updateMessage(message)
                    postUpdateEvent(message)
                }
                // Runs even when authResult is null, so the message keeps its status but the
                // timeout alarm is cleared.
                cancelAlarm()
            }
        }
    }

    // Every throwable from onRun is rerun, and the delay grows with runCount starting from
    // INITIAL_BACK_OFF_IN_MS.
    override fun shouldReRunOnThrowable(
        throwable: Throwable,
        runCount: Int,
        maxRunCount: Int,
    ): RetryConstraint = RetryConstraint.createExponentialBackoff(runCount, INITIAL_BACK_OFF_IN_MS)
        .apply {
            // The new delay also holds back the other jobs in the same conversation group, which
            // keeps their order.
            setApplyNewDelayToGroup(true)
            AppLogger.b("SAToAgentSendChatJob: DELAY=%d | RUN=%d", this.newDelayInMs, runCount)
        }

    companion object {
        // Stale is defined to be 1 hour
        private const val STALE_IN_SECONDS = 3600L

        private const val INITIAL_BACK_OFF_IN_MS = 1000L
    }
}
