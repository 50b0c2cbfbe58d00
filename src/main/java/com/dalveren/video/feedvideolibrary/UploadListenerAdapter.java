/*
 * Adapts upload-service listener events to an UploadCallback. A publish with return code 0 becomes
 * onSuccess, while a nonzero code or a publish failure becomes onError with that code. Progress is
 * passed through, and upload-complete, string error and cancel events do nothing.
 */
package com.dalveren.video.feedvideolibrary;

import com.dalveren.video.feedvideolibrary.UploadManager.UploadCallback;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadListener;
import com.dalveren.video.feedvideolibrary.upload.UploadRetryConfig;

public class UploadListenerAdapter implements UploadListener {
    public final UploadCallback callback;
    public final UploadRetryConfig config;

    public UploadListenerAdapter(UploadManager manager, UploadCallback cb, UploadRetryConfig config) {
        this.callback = cb;
        this.config = config;
    }

    @Override
    public void onPublishComplete(PublishResult result) {
        // With a callback set, the retry config's count, limit and index are copied into the
        // result's width, height and duration, and the bitrate is zeroed. The result object is
        // changed in place; with no config it is passed on as received.
        if (result.retCode == 0) {
            if (callback != null) {
                if (null != config) {
                    result.videoWidth = config.count;
                    result.videoHeight = config.limit;
                    result.duration = config.index;
                    result.videoBitrate = 0;
                }
                callback.onSuccess(result);
            }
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
