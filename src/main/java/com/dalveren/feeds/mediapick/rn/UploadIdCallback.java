package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.ConnectivityHelper;
import com.dalveren.feeds.mediapick.rn.data.UploadRnResult;
import com.dalveren.feeds.mediapick.rn.data.UploadVideoItem;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager;

/**
 * Completes one video upload. It fills in the tracking event and resolves the JS promise with
 * either the item or an error.
 */
public class UploadIdCallback implements VideoUploadManager.ReportCallback {

    public final FeedMediaSelectModule.VideoUploadCallback selectTask;
    public final UploadVideoItem uploadItem;

    public UploadIdCallback(FeedMediaSelectModule.VideoUploadCallback selectTask, UploadVideoItem uploadItem) {
        this.selectTask = selectTask;
        this.uploadItem = uploadItem;
    }

    @Override
    public void onResult(int i, String fileId, int code) {
        // costTime is set before the branch so both reports carry it. The int cast holds up to
        // about 24.8 days of elapsed milliseconds.
        selectTask.trackingEvent.costTime = (int) (System.currentTimeMillis() - selectTask.trackingEvent.startTime);
        // A value of 0 is success. Any other value is copied into errorCode and returned to JS.
        if (i == 0) {
            selectTask.trackingEvent.report();
            ConnectivityHelper.trackEvent(selectTask.trackingEvent);
            uploadItem.fileId = fileId;
            selectTask.promiseResolver.promise.resolve(JsonHolder.gson.toJson(new UploadRnResult(uploadItem)));
        } else {
            selectTask.trackingEvent.errorCode = i;
            selectTask.trackingEvent.errorMessage = " upload video id failure";
            selectTask.trackingEvent.status = 3;
            selectTask.trackingEvent.report();
            ConnectivityHelper.trackEvent(selectTask.trackingEvent);
            ConnectivityHelper.logInfo("FeedMediaSelectModule", "MediaUpload upload video id failure");
            // Failure is resolved, not rejected, so JS must check the error field.
            selectTask.promiseResolver.promise.resolve(JsonHolder.gson.toJson(new UploadRnResult(i, " upload video id failure")));
        }
    }
}
