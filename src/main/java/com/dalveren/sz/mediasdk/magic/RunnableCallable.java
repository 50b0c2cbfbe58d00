/*
 * Adapts a Runnable to a Callable for Bolts background tasks, printing any Exception so the call
 * still completes with a null result.
 */
package com.dalveren.sz.mediasdk.magic;

import java.util.concurrent.Callable;

public class RunnableCallable implements Callable<Object> {

    public final Runnable runnable;

    public RunnableCallable(final MagicEffectHelper helper, final Runnable runnable) {
        this.runnable = runnable;
    }

    public final Object call() throws Exception {
        try {
            this.runnable.run();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
