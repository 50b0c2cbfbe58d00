/*
 * Adapts a Runnable to a Callable for bolts. An Exception from the task is printed and swallowed,
 * and a normal finish returns null.
 */
package com.dalveren.sz.mediasdk.camera;

import java.util.concurrent.Callable;

public class RunnableCallable implements Callable<Object> {
    public final Runnable task;

    public RunnableCallable(Runnable task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
