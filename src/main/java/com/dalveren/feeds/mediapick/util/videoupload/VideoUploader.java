package com.dalveren.feeds.mediapick.util.videoupload;

import android.content.Context;

import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadListener;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager;

/**
 * One video upload of the picker over the feed video library's uploader; its end goes to
 * uploadCallback.
 */
public class VideoUploader {
    public final VideoUploadManager videoUploadManager;
    public VideoUploadListener uploadCallback;

    public VideoUploader(Context context) {
        videoUploadManager = new VideoUploadManager(context);
        videoUploadManager.listener = new UploadListener() {
            @Override
            public void onPublishComplete(PublishResult result) {
                if (result.retCode == 0) {
                    uploadCallback.onUploaded(result);
                } else {
                    uploadCallback.onFailed(result.retCode, result.descMsg);
                }
            }

            @Override
            public void onPublishFailure(int code) {
                uploadCallback.onFailed(code, " upload video failed");
            }

            @Override
            public void onUploadComplete(PublishResult result) {
            }

            @Override
            public void onProgress(long totalSize, long uploadpos) {
            }

            @Override
            public void onError(String errMsg) {
            }

            @Override
            public void onCancel() {
            }
        };
    }
}
