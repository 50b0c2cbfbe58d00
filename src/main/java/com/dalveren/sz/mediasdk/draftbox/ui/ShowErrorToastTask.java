package com.dalveren.sz.mediasdk.draftbox.ui;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

/** The draft's media or resources are gone: shows the "draft deleted" error (and the message, if any). */
public class ShowErrorToastTask implements Runnable {
    public final SSZMediaDraftBoxActivity activity;
    public final String message;

    public ShowErrorToastTask(SSZMediaDraftBoxActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.editView.setVisibility(View.GONE);
        activity.errorRootLayout.setVisibility(View.VISIBLE);
        activity.networkErrorLayout.setVisibility(View.GONE);
        activity.resourceDeleteLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(activity, message, 0, false);
        }
    }
}
