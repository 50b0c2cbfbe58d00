/*
 * Handles the result of a video upload report by recording its timing on the owning task's
 * tracking event and reporting that event. In both branches it resolves the task's promise with a
 * JSON UploadRnResult rather than rejecting it.
 */
package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.MediaPickUtils;
import com.dalveren.feeds.mediapick.rn.data.UploadRnResult;
import com.dalveren.feeds.mediapick.rn.data.UploadVideoItem;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager;

public class UploadIdCallback implements VideoUploadManager.ReportCallback {

    public final VideoUploadCallback selectTask;
    public final UploadVideoItem uploadItem;

    public UploadIdCallback(VideoUploadCallback selectTask, UploadVideoItem uploadItem) {
        this.selectTask = selectTask;
        this.uploadItem = uploadItem;
    }

    @Override
    public void onReportResult(int i, String fileId, int code) {
        // Cost time is computed first so both branches report it, for example a start of 1000 and
        // a current time of 3500 give 2500.
        selectTask.trackEvent.costTime = (int) (System.currentTimeMillis() - selectTask.trackEvent.startTime);
        // Zero means success, and any other value becomes the error code both on the tracking
        // event and in the JSON result.
        if (i == 0) {
            selectTask.trackEvent.markEnd();
            MediaPickUtils.reportUploadEvent(selectTask.trackEvent);
            // The file id is stored before serializing so the JSON data carries it.
            uploadItem.fileId = fileId;
            selectTask.resolver.promise.resolve(JsonHolder.gson.toJson(new UploadRnResult(uploadItem)));
        } else {
            selectTask.trackEvent.errorCode = i;
            selectTask.trackEvent.errorMessage = " upload video id failure";
            // Status 3 is set only on this failure path.
            selectTask.trackEvent.status = 3;
            selectTask.trackEvent.markEnd();
            MediaPickUtils.reportUploadEvent(selectTask.trackEvent);
            MediaPickUtils.logInfo("FeedMediaSelectModule", "MediaUpload upload video id failure");
            selectTask.resolver.promise.resolve(JsonHolder.gson.toJson(new UploadRnResult(i, " upload video id failure")));
        }
    }
}
