package com.dalveren.sz.mediasdk.draftbox.ui;

import android.view.View;

/** The draft page's start: the loading view shows while the draft and its resources are checked. */
public class InitEditViewTask implements Runnable {
    public final SSZMediaDraftBoxActivity activity;

    public InitEditViewTask(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initialized = false;
        activity.editView.setVisibility(View.GONE);
        activity.errorRootLayout.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
    }
}
