/*
 * Adapts a Runnable for Callable-based APIs such as Bolts background tasks; exceptions from the
 * runnable are printed and the call returns null.
 */
package com.dalveren.sz.mediasdk.beauty;

import java.util.concurrent.Callable;

public class SafeRunnableCallable implements Callable<Object> {

    public final Runnable task;

    public SafeRunnableCallable(BeautyView beautyView, final Runnable task) {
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
