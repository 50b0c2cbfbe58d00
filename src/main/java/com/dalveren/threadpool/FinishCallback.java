package com.dalveren.threadpool;

/**
 * Called when the task is released, whatever its outcome.
 */
public interface FinishCallback {
    void onFinish();
}
