package com.dalveren.video.feedvideolibrary.videoupload;

import android.content.Context;

import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadManager;
import com.dalveren.video.feedvideolibrary.upload.UploadTaskHolder;

/**
 * Plain stand-in for the upload service over the COS cloud SDK (an outside SDK, not rebuilt
 * here; VideoUploadManager makes it only when that SDK is present): start ends in failure (1003),
 * so the publish moves on to its next service.
 */
public class TxCloudUploadManager extends UploadManager {
    public UploadTaskHolder taskHolder;

    public TxCloudUploadManager(Context context) {
    }

    @Override
    public void start() {
        if (taskHolder != null && taskHolder.listener != null) {
            PublishResult result = new PublishResult();
            result.retCode = 1003;
            result.serverId = videoUGCSignature == null ? null : videoUGCSignature.getServiceid();
            taskHolder.listener.onPublishComplete(result);
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public void release() {
    }
}
