package com.dalveren.threadpool;

/**
 * Called on the main thread with what the task threw.
 */
public interface ErrorCallback {
    void onError(Throwable error);
}
