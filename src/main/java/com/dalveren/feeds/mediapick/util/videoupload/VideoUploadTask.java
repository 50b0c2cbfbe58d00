package com.dalveren.feeds.mediapick.util.videoupload;

import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

/**
 * Asks the upload API for the signed services of the uploader's business, then uploads the video
 * and its cover through them.
 */
public class VideoUploadTask implements Runnable, VideoUploadManager.PreuploadCallback {
    public final VideoUploader uploader;
    public final String videoPath;
    public final String coverPath;

    public VideoUploadTask(VideoUploader uploader, String videoPath, String coverPath) {
        this.uploader = uploader;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    @Override
    public void run() {
        VideoUploadManager manager = uploader.videoUploadManager;
        manager.startPreupload(manager.bizId, this);
    }

    @Override
    public void onPreuploadResult(UploadSignatureInfo signatureInfo, int statusCode) {
        if (statusCode != 0 || signatureInfo == null) {
            uploader.uploadCallback.onFailed(statusCode, " preupload failed");
            return;
        }
        VideoUploadManager manager = uploader.videoUploadManager;
        manager.setUploadParams(videoPath, coverPath, signatureInfo);
        manager.uploadVideo();
    }
}
