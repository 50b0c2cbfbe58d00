package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import java.util.concurrent.Callable;

/**
 * Runs a Runnable as a Callable, printing instead of propagating its exceptions.
 */
public class RunnableCallable implements Callable<Object> {
    public final Runnable task;

    public RunnableCallable(ActionChecker owner, Runnable task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        // The exception is caught here, so a failing task never surfaces from call(). The method
        // always returns null.
        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
