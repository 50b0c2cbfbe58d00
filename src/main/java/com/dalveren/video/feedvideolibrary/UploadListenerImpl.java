/*
 * Upload listener that reports a successful publish to the upload service under this listener's
 * index before telling the UploadCallback anything. A report return of 0 stores the returned vid
 * in the result and calls onSuccess, and any other report code goes to onError. Nonzero publish
 * codes, publish failures and progress pass straight through, and the remaining listener events do
 * nothing.
 */
package com.dalveren.video.feedvideolibrary;

import com.dalveren.video.feedvideolibrary.UploadManager.UploadCallback;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadListener;
import com.dalveren.video.feedvideolibrary.upload.UploadRetryConfig;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager.ReportCallback;

public class UploadListenerImpl implements UploadListener {
    public final UploadManager manager;
    public final UploadCallback callback;
    public final UploadRetryConfig config;
    public final int index;

    public UploadListenerImpl(UploadManager manager, UploadCallback cb, UploadRetryConfig config, int index) {
        this.manager = manager;
        this.callback = cb;
        this.config = config;
        this.index = index;
    }

    @Override
    public void onPublishComplete(PublishResult result) {
        // Unlike the adapter, the result's fields are overwritten from the retry config even when
        // no callback is set, because the report is still sent.
        if (result.retCode == 0) {
            if (null != config) {
                result.videoWidth = config.count;
                result.videoHeight = config.limit;
                result.duration = config.index;
                result.videoBitrate = 0;
            }
            // Success is decided by the report's return code, not the publish code; video_status
            // is not used.
            manager.uploadService.reportPublishResult(index, result, new ReportCallback() {
                @Override
                public void onReportResult(int ret, String vid, int video_status) {
                    if (callback != null) {
                        if (ret == 0) {
                            result.vid = vid;
                            callback.onSuccess(result);
                        } else {
                            callback.onError(ret);
                        }
                    }
                }
            });

        } else {
            if (callback != null) {
                callback.onError(result.retCode);
            }
        }
    }

    @Override
    public void onProgress(long uploaded, long total) {
        if (callback != null) {
            callback.onProgress(uploaded, total);
        }
    }

    @Override
    public void onPublishFailure(int ret) {
        if (callback != null) {
            callback.onError(ret);
        }
    }


    @Override
    public void onError(String index) {

    }

    @Override
    public void onUploadComplete(PublishResult result) {

    }

    @Override
    public void onCancel() {

    }

}
