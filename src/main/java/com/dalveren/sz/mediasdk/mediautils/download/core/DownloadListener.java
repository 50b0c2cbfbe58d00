package com.dalveren.sz.mediasdk.mediautils.download.core;

/**
 * Events of one download task, keyed by the task's key. They arrive on the downloader's threads.
 */
public interface DownloadListener {

    default void onWait(String key, long totalBytes, long downloadedBytes) {
    }

    default void onStart(String key) {
    }

    default void onProgress(String key, long downloadedBytes, long totalBytes) {
    }

    default void onPause(String key, long downloadedBytes, long totalBytes) {
    }

    default void onComplete(String key, long totalBytes) {
    }

    default void onCancel(String key, long downloadedBytes, long totalBytes) {
    }

    default void onError(String key, long downloadedBytes, long totalBytes, Exception e) {
    }
}
