/*
 * Main-thread step for a completed task: passes the result to the success callback, then releases
 * the task unless it is retryable.
 */
package com.dalveren.threadpool;

public final class SuccessNotifier implements Runnable {
    public final AsyncTask2 task;
    public final Object result;

    public SuccessNotifier(AsyncTask2 task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        SuccessCallback cb = task.successCallback;
        if (cb != null) {
            cb.onSuccess(result);
        }
        if (!task.retryable) {
            task.release();
        }
    }
}
