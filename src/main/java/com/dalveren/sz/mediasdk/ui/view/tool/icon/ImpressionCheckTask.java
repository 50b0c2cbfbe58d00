/*
 * Runnable posted by BaseToolItemView.onRelease that calls recordImpression on the held view when
 * it runs.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

public final class ImpressionCheckTask implements Runnable {

    public final BaseToolItemView view;

    public ImpressionCheckTask(BaseToolItemView baseToolItemView) {
        this.view = baseToolItemView;
    }

    @Override
    public final void run() {
        BaseToolItemView baseToolItemView = this.view;
        int i = BaseToolItemView.STATE_NONE;
        baseToolItemView.recordImpression();
    }
}
