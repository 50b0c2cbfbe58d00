package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.parser.UploadResult;

/**
 * Hands a USS upload's outcome to its task's listener: success fills the task's result (code 0,
 * the picture's id, its URL on the play domain, size, time), an error carries its code and
 * message; progress goes on with the batch left to the manager.
 */
public class UssProgressCallback extends UssUploadListener {
    public final UssUploadTask task;

    public UssProgressCallback(UssUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        com.dalveren.sz.picuploadsdk.upload.UploadResult result = task.result;
        result.retCode = 0;
        result.serverId = task.signature.getServiceid();
        result.imgId = task.fileId;
        result.videoUrl = task.signature.getPlaydomain() + "/" + task.fileId;
        result.fileSize = task.fileSize;
        result.timestamp = System.currentTimeMillis();
        if (task.listener != null) {
            task.listener.onPublishComplete(result);
        }
    }

    @Override
    public void onError(int code, String message) {
        com.dalveren.sz.picuploadsdk.upload.UploadResult result = task.result;
        result.retCode = code;
        result.descMsg = message;
        result.serverId = task.signature.getServiceid();
        result.imgId = task.fileId;
        result.timestamp = System.currentTimeMillis();
        if (task.listener != null) {
            task.listener.onPublishComplete(result);
        }
    }

    @Override
    public void onProgress(long sum, long total) {
        if (task.listener != null) {
            task.listener.onProgress(-1, -1, sum, total);
        }
    }
}
