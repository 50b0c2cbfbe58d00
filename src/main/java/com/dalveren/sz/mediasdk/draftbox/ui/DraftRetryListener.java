package com.dalveren.sz.mediasdk.draftbox.ui;

import android.view.View;

/** The draft page's retry button: hides the error and fetches the draft's resources again. */
public class DraftRetryListener implements View.OnClickListener {
    public final SSZMediaDraftBoxActivity activity;

    public DraftRetryListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.networkErrorLayout.setVisibility(View.GONE);
        activity.errorRootLayout.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.startDraftNetworkTask();
    }
}
