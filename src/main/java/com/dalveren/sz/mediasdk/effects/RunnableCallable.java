/*
 * Adapts a Runnable to Callable<Object>: call always returns null, and any Exception from the
 * runnable is printed and swallowed rather than rethrown.
 */
package com.dalveren.sz.mediasdk.effects;

import java.util.concurrent.Callable;

public class RunnableCallable implements Callable<Object> {
    public final Runnable task;

    public RunnableCallable(TransitionEffectHelper helper, Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public Object call() throws Exception {
        // Errors are not Exceptions, so they are not caught here and still propagate to the
        // caller.
        try {
            this.task.run();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
