package com.dalveren.sz.picuploadsdk.upload;

/**
 * Events of a picture upload. An upload task reports the service it starts on, its progress and
 * its result; UploadSDKManager reports the batch's record to its own listener when all pictures
 * are done or have failed.
 */
public interface UploadListener {

    default void onStartPublish(String serverId) {
    }

    default void onPublishComplete(UploadResult result) {
    }

    default void onFailure(UploadResult result) {
    }

    default void onRecord(UploadRecord record) {
    }

    /**
     * total and index are -1 when the task does not know the batch; the manager fills them in.
     */
    void onProgress(int total, int index, long consumed, long length);

    default void onMessage(String message) {
    }

    default void onResult(UploadResult result) {
    }
}
