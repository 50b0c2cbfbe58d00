package com.dalveren.sz.mediasdk;

import android.content.Context;

import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;

/**
 * A host's observer of one media job: registered through SSZMediaManager.registerObserver and
 * told of compression, upload, page results and events of that job.
 */
public interface SSZMediaCallBack {

    void mediaDidCompleteCompress(String jobId, SSZMediaResultFile resultFile, int resultCode);

    default void mediaDidCompressFirstFrame(String jobId, int sourceIndex, boolean success, String firstFramePath, long costTimeMs) {
        SSZMediaCallBackDefaults.$default$mediaDidCompressFirstFrame(this, jobId, sourceIndex, success, firstFramePath, costTimeMs);
    }

    void mediaDidReceiveUploadProcess(String jobId, String entityId, float percent);

    void mediaDidReceiveEvent(String jobId, String eventName, Object param);

    void mediaDidCompleteFromPage(String jobId, SSZMediaResult result);

    void mediaDidCompleteUpload(String jobId, SSZMediaComposeModel result);

    default boolean shouldInterceptMediaOperation(Context context, int operationType, String jobId, Object extraInfo) {
        return SSZMediaCallBackDefaults.$default$shouldInterceptMediaOperation(this, context, operationType, jobId, extraInfo);
    }

    default void mediaDidReceivePageTrackEvent(int pageType, String pageSign, SSZMediaBaseTrackEvent pageTrackEvent) {
        SSZMediaCallBackDefaults.$default$mediaDidReceivePageTrackEvent(this, pageType, pageSign, pageTrackEvent);
    }
}
