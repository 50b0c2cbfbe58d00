/*
 * Runnable that finishes the given DynamicFeatureActivity when run, so the finish can be posted
 * and run later.
 */
package com.dalveren.app.plugin.df;

public final class FinishActivityRunnable implements Runnable {
    public final DynamicFeatureActivity activity;

    public FinishActivityRunnable(DynamicFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
