package com.dalveren.video.feedvideolibrary.ussupload;

import com.dalveren.sz.picuploadsdk.parser.UploadResult;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadListener;

/**
 * Turns a USS upload's outcome into the publish result of its video: success gives code 0 with
 * the media's URL on the play domain, an error its code and message.
 */
public class UssUploadListener extends com.dalveren.sz.picuploadsdk.ussupload.UssUploadListener {
    public final UssUploadManager manager;
    public final UploadListener listener;

    public UssUploadListener(UssUploadManager manager, UploadListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        PublishResult result = manager.newResult(0, null);
        result.videoUrl = manager.videoUGCSignature.getPlaydomain() + "/" + manager.remoteVideoName;
        if (listener != null) {
            listener.onPublishComplete(result);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onPublishComplete(manager.newResult(code, message));
        }
    }

    @Override
    public void onProgress(long sum, long total) {
        if (listener != null) {
            listener.onProgress(sum, total);
        }
    }
}
