/*
 * Main-thread step for a cancelled task: calls its cancel callback if set, then releases the task.
 */
package com.dalveren.threadpool;

public final class CancelNotifier implements Runnable {
    public final AsyncTask2 task;

    public CancelNotifier(AsyncTask2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        CancelCallback cb = task.cancelCallback;
        if (cb != null) {
            cb.onCancel();
        }
        task.release();
    }
}
