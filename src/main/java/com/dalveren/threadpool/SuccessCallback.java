package com.dalveren.threadpool;

/**
 * Called on the main thread with the task's result.
 */
public interface SuccessCallback<T> {
    void onSuccess(T result);
}
