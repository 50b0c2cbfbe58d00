package com.dalveren.sz.mediasdk.draftbox.ui;

import android.view.View;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.ixtefen.android.appkit.tools.AppTools;

/** No network for the draft's resources: shows the network error with its retry button (and a toast when asked). */
public class ShowOfflineToastTask implements Runnable {
    public final SSZMediaDraftBoxActivity activity;
    public final boolean showToast;

    public ShowOfflineToastTask(SSZMediaDraftBoxActivity activity, boolean showToast) {
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.editView.setVisibility(View.GONE);
        activity.errorRootLayout.setVisibility(View.VISIBLE);
        activity.resourceDeleteLayout.setVisibility(View.GONE);
        activity.networkErrorLayout.setVisibility(View.VISIBLE);
        if (showToast) {
            ToastUtils.showToast(activity, AppTools.getString(R.string.media_sdk_draft_offline_toast), 0, false);
        }
    }
}
