package com.dalveren.threadpool;

/**
 * Called on the main thread when the task was interrupted.
 */
public interface CancelCallback {
    void onCancel();
}
