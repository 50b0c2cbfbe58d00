/*
 * Main-thread step for a failed task: hands the throwable caught in run to the error callback, if
 * any, then releases the task.
 */
package com.dalveren.threadpool;

public final class ErrorNotifier implements Runnable {
    public final AsyncTask2 task;
    public final Throwable error;

    public ErrorNotifier(AsyncTask2 task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        ErrorCallback cb = task.errorCallback;
        if (cb != null) {
            cb.onError(error);
        }
        task.release();
    }
}
