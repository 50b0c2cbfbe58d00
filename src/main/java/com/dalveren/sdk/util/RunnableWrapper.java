package com.dalveren.sdk.util;

import android.util.Log;

/**
 * Runs a task on a shared pool so that an exception it throws is logged instead of ending the
 * pool's thread or being lost in its future.
 */
public final class RunnableWrapper implements Runnable {
    private final Runnable task;

    public RunnableWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            Log.e("RunnableWrapper", "task failed", t);
        }
    }
}
