/*
 * Persistent job that needs the network and sends one stored biz chat message, looked up by biz id
 * and request id. onAdded sets an alarm broadcast one hour ahead. onRun uploads the message's
 * media, registers a ResponseCallback under the request id, sends a ChatMessageRequest and blocks
 * on a one-slot queue for the reply. A reply either cancels the alarm, updates the stored status
 * and posts it on the event bus, or throws. A throw makes the queue rerun the job with exponential
 * backoff while the message is under an hour old. The transient bizChatStore and fileHelper must
 * be set before onRun or onCancel.
 */
package com.dalveren.app.util.jobs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.BBRequestId;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.network.request.chat.ChatMessageRequest;
import com.dalveren.app.util.FailedBizChatMessageBroadcastReceiver;
import com.dalveren.app.util.file.ChatMediaUploadFactory;
import com.dalveren.app.util.file.UploadTask;
import com.dalveren.es.R;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class SendBizChatAlarmJob extends Job {
    public final String requestId;
    public Integer bizId;
    public transient BizChatMessageStore bizChatStore;
    public transient ChatMediaUploadFactory fileHelper;

    public SendBizChatAlarmJob(int bizId, String requestId) {
        // Priority is 1. The group key puts jobs for one conversation in one group so the queue
        // runs them one after another, and persist keeps the job across restarts.
        super(new Params(1).requireNetwork().groupBy(groupFor(bizId, requestId)).persist());
        this.requestId = requestId;
        this.bizId = bizId;
    }

    private static String groupFor(int bizId, String requestId) {
        // Looks the message up when the job is built. If it is not stored yet, such jobs share the
        // plain group name; otherwise bizId 7 and conv 42 give biz_chat_conv_7_42.
        DBBizChatMessage msg = ShopeeApplication.get().appComponent.bizChatMessageStore().findMessage(bizId, requestId);
        return msg == null ? "biz_chat_conv" : "biz_chat_conv_" + msg.getBizId() + "_" + msg.getConvId();
    }

    public final boolean isWithinOneHour(DBBizChatMessage msg) {
        long curTime = IdHelper.currentTimeSeconds();
        long createdTime = msg.getTimestamp();
        // Times are in seconds: a message created 3599 seconds ago is still within the hour, and
        // one created 3600 seconds ago is not.
        return ((curTime - createdTime) < 3600);
    }

    @Override
    public void onAdded() {
        Intent intent = new Intent(ShopeeApplication.get(), FailedBizChatMessageBroadcastReceiver.class);
        intent.putExtra("reqID", requestId);
        intent.putExtra("bizID", bizId);
        // Extras are ignored when PendingIntents are matched, so the request code
        // requestId.hashCode() is what keeps alarms of different requests apart.
        PendingIntent pi = PendingIntent.getBroadcast(ShopeeApplication.get(), requestId.hashCode(), intent, 0);
        AlarmManager alarmManager = (AlarmManager) ShopeeApplication.get().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP fires 3,600,000 ms, one hour, after the job is added, waking the device
            // if needed.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3600000L, pi);
        }
    }

    public final void cancelRetryAlarm() {
        Intent intent = new Intent(ShopeeApplication.get(), FailedBizChatMessageBroadcastReceiver.class);
        intent.putExtra("reqID", requestId);
        // Rebuilds a PendingIntent with the same component and request code, so it matches the one
        // set in onAdded and cancelling it drops that alarm.
        PendingIntent pi = PendingIntent.getBroadcast(ShopeeApplication.get(), requestId.hashCode(), intent, 0);
        pi.cancel();
    }

    public final void markMessageStatus(int status, DBBizChatMessage message) {
        message.setStatus(status);
        // The store is updated before the event is posted.
        bizChatStore.save(message);
        ChatMessage chatMessageVM = BizChatMessageConverter.toChatMessage(message);
        EventBus.post("BIZ_CHAT_SEND_SUCCESS",
                new EventBusMessage(chatMessageVM), EventBus.Bus.NETWORK_BUS);
    }

    public final void handleRetry(DBBizChatMessage message) {
        cancelRetryAlarm();
        // Only a message still at status 1 moves to status 2; the alarm is cancelled whatever the
        // status.
        if ((message.getStatus()) == 1) {
            markMessageStatus(2, message);
        }
    }

    @Override
    public void onRun() {
        // If the message is no longer stored, the job ends without sending and leaves the alarm
        // set.
        DBBizChatMessage message = bizChatStore.findMessage(bizId, requestId);
        if (message == null) {
            return;
        }

        if (!isWithinOneHour(message)) {
            handleRetry(message);
            return;
        }

        List<UploadTask> tasks;
        try {
            tasks = fileHelper.createUploadTasks(message.getType(), message.getContent());
        } catch (Throwable e) {
            AppLogger.error(e);
            handleRetry(message);
            return;  // so that we don't retry again
        }
        // Uploads run in order and the first failure stops the loop. A retryable failure within
        // the hour throws so the queue reruns the job; any other failure goes to handleRetry and
        // ends it.
        for (UploadTask task : tasks) {
            UploadTask.UploadState uploadState = task.upload();
            if (uploadState instanceof UploadTask.UploadState.Failed) {
                if (((UploadTask.UploadState.Failed) uploadState).getRetryable()) {
                    if (isWithinOneHour(message)) {
                        throw new RuntimeException("Error in sending.. Retrying now!");
                    } else {
                        handleRetry(message);
                    }
                } else {
                    handleRetry(message);
                }
                return;
            }
        }
        final BlockingQueue<SendResult> results = new ArrayBlockingQueue<>(1);
        // The callback is registered under requestId before send(), so the reply path can already
        // find it.
        NetworkRequestManager.getInstance().jobs.put(requestId, new ResponseCallback() {
            @Override
            public void onResponse(AuthResultData response) {
                // add throws IllegalStateException if a result is already waiting, since the queue
                // holds one.
                results.add(new SendResult(response.code, response));
            }

            @Override
            public void onSuccess() {
                // -999 is this job's own code for success, and -998 is its code for an interrupted
                // wait.
                results.add(new SendResult(-999, null));
            }
        });
        ChatMessageRequest req = new ChatMessageRequest(new BBRequestId(requestId));
        req.setBizChatMessage(message);
        req.prepare();
        req.send();
        SendResult result;
        try {
            result = results.take();
        } catch (InterruptedException e) {
            result = new SendResult(-998, null);
        }

        // -998 and -100 are retried only while the message is under an hour old. 113 sets status
        // 8. Any other code saves status 4 with an error text when a response is present.
        switch (result.code) {
            case -999:
                // Success
                cancelRetryAlarm();
                break;
            case -998:
            case -100:
                // Error in sending
                if (isWithinOneHour(message)) {
                    throw new RuntimeException("Error in sending.. Retrying now!");
                } else {
                    handleRetry(message);
                }
                break;
            case 113:
                // Unlike the default branch, this one leaves the alarm set.
                markMessageStatus(8, message);
                break;
            default:
                AuthResultData response = result.response;
                if (response != null) {
                    // Failed during sending.
                    message.setStatus(4);
                    // Falls back to the generic send-failure string when the server's message is
                    // null or empty.
                    message.setErrorMessage(!TextUtils.isEmpty(response.message) ? response.message : AppTools.getString(R.string.sp_chat_send_fail_error));
                    bizChatStore.save(message);
                    ChatMessage chatMessageVM = BizChatMessageConverter.toChatMessage(message);
                    EventBus.post("BIZ_CHAT_SEND_SUCCESS",
                            new EventBusMessage(chatMessageVM), EventBus.Bus.NETWORK_BUS);
                }
                cancelRetryAlarm();
                return;
        }
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // The delay grows exponentially from 1000 ms with the run count. Applying it to the group
        // holds back the conversation's other jobs as well.
        RetryConstraint cons = RetryConstraint.createExponentialBackoff(runCount, 1000);
        cons.setApplyNewDelayToGroup(true);
        AppLogger.debug("SendBizChatJob: DELAY=%d | RUN=%d", cons.getNewDelayInMs(), runCount);
        return cons;
    }

    @Override
    public void onCancel() {
        // When cancelled -> remove the stored message
        DBBizChatMessage message = bizChatStore.findMessage(bizId, this.requestId);
        if (message != null) {
            bizChatStore.delete(message);
        }
    }

    /**
     * Carries one reply from the network callback to the waiting onRun; response is null for -999
     * and -998.
     */
    public static class SendResult {
        public final int code;
        public final AuthResultData response;

        public SendResult(int code, AuthResultData response) {
            this.code = code;
            this.response = response;
        }
    }
}
