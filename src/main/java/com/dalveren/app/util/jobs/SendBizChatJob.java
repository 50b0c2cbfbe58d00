/*
 * Variant of the biz chat send job with the same onRun flow as SendBizChatAlarmJob, but with no
 * request id or biz id fields. Lookups use biz id 1 with a null request id, and the callback is
 * registered under a null key. The constructor passes null Params. Every branch that ends the job
 * after a message is found calls notifyFailure, which cancels the broadcast PendingIntent with
 * request code 0.
 */
package com.dalveren.app.util.jobs;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.path.android.jobqueue.Job;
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

@Deprecated
public class SendBizChatJob extends Job {

    protected SendBizChatJob() {
        super(null);
    }

    public transient BizChatMessageStore bizChatStore;
    public transient ChatMediaUploadFactory fileHelper;

    /**
     * Builds the same PendingIntent as onAdded and cancels it; nothing is saved or posted.
     */
    public final void notifyFailure() {
        Intent intent = new Intent(ShopeeApplication.get(), FailedBizChatMessageBroadcastReceiver.class);
        intent.putExtra("reqID", (String) null);
        String requestId = null;
        // This job has no request id, so the request code falls back to 0.
        PendingIntent.getBroadcast(ShopeeApplication.get(), requestId == null ? 0 : requestId.hashCode(), intent, 0).cancel();
    }

    public final boolean isWithinOneHour(DBBizChatMessage msg) {
        long curTime = IdHelper.currentTimeSeconds();
        long createdTime = msg.getTimestamp();
        return ((curTime - createdTime) < 3600);
    }

    @Override
    public void onAdded() {
        // Creates or fetches the PendingIntent with request code 0 but schedules no alarm with it.
        Intent intent = new Intent(ShopeeApplication.get(), FailedBizChatMessageBroadcastReceiver.class);
        intent.putExtra("reqID", (String) null);
        String requestId = null;
        // This job has no request id, so the request code falls back to 0.
        PendingIntent.getBroadcast(ShopeeApplication.get(), requestId == null ? 0 : requestId.hashCode(), intent, 0);
    }

    @Override
    public void onRun() {
        // Looks up biz id 1 with a null request id, the same pair onCancel uses.
        DBBizChatMessage message = bizChatStore.findMessage(1, null);
        if (message == null) {
            return;
        }

        if (!isWithinOneHour(message)) {
            notifyFailure();
            return;
        }

        List<UploadTask> tasks;
        try {
            tasks = fileHelper.createUploadTasks(message.getType(), message.getContent());
        } catch (Throwable e) {
            AppLogger.error(e);
            notifyFailure();
            return;  // so that we don't retry again
        }
        // Each failing branch returns on its own, and a retryable failure within the hour throws
        // so the job reruns.
        for (UploadTask task : tasks) {
            UploadTask.UploadState uploadState = task.upload();
            if (uploadState instanceof UploadTask.UploadState.Failed) {
                if (((UploadTask.UploadState.Failed) uploadState).getRetryable()) {
                    if (isWithinOneHour(message)) {
                        throw new RuntimeException("Error in sending.. Retrying now!");
                    } else {
                        notifyFailure();
                        return;
                    }
                } else {
                    notifyFailure();
                    return; // so that we don't retry again
                }
            }
        }
        final BlockingQueue<SendResult> results = new ArrayBlockingQueue<>(1);
        // The null key matches the BBRequestId(null) of the request sent below.
        NetworkRequestManager.getInstance().jobs.put(null, new ResponseCallback() {
            @Override
            public void onResponse(AuthResultData response) {
                results.add(new SendResult(response.code, response));
            }

            @Override
            public void onSuccess() {
                results.add(new SendResult(-999, null));
            }
        });
        ChatMessageRequest req = new ChatMessageRequest(new BBRequestId(null));
        req.setBizChatMessage(message);
        req.prepare();
        req.send();
        SendResult result;
        try {
            result = results.take();
        } catch (InterruptedException e) {
            // An interrupted wait becomes code -998 and is handled like -100.
            result = new SendResult(-998, null);
        }

        // There is no 113 case here, so that code falls to the default branch.
        switch (result.code) {
            case -999:
                // Success
                notifyFailure();
                break;
            case -998:
            case -100:
                // Error in sending
                if (isWithinOneHour(message)) {
                    throw new RuntimeException("Error in sending.. Retrying now!");
                } else {
                    notifyFailure();
                }
                break;
            default:
                AuthResultData response = result.response;
                if (response != null) {
                    // Failed during sending.
                    message.setStatus(4);
                    message.setErrorMessage(!TextUtils.isEmpty(response.message) ? response.message : AppTools.getString(R.string.sp_chat_send_fail_error));
                    bizChatStore.save(message);
                    ChatMessage chatMessageVM = BizChatMessageConverter.toChatMessage(message);
                    EventBus.post("BIZ_CHAT_SEND_SUCCESS",
                            new EventBusMessage(chatMessageVM), EventBus.Bus.NETWORK_BUS);
                }
                notifyFailure();
                return;
        }
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Uses the same exponential backoff from 1000 ms as SendBizChatAlarmJob, applied to the
        // whole group.
        RetryConstraint cons = RetryConstraint.createExponentialBackoff(runCount, 1000);
        cons.setApplyNewDelayToGroup(true);
        AppLogger.debug("SendBizChatJob: DELAY=%d | RUN=%d", cons.getNewDelayInMs(), runCount);
        return cons;
    }

    @Override
    public void onCancel() {
        // Removes the message found by the same biz id 1 and null request id lookup that onRun
        // uses.
        DBBizChatMessage message = bizChatStore.findMessage(1, null);
        if (message != null) {
            bizChatStore.delete(message);
        }
    }

    /**
     * Same shape as SendBizChatAlarmJob.SendResult, declared as a separate nested type.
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
