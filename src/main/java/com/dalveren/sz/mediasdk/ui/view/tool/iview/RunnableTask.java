/*
 * Adapts a Runnable into a Callable<Object> so it can be passed where a Callable is required. call
 * always returns null.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import java.util.concurrent.Callable;

public final class RunnableTask implements Callable<Object>
{
    public final Runnable runnable;

    public RunnableTask(Runnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public Object call()
    {
        // An Exception from the runnable is printed rather than rethrown, so the call still
        // returns null. An Error is not caught and still propagates.
        try {
            this.runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
