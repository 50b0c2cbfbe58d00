package com.dalveren.sz.mediasdk.draftbox.ui;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

/** All the draft's resources are in place: shows the edit view (and the offline note, if any). */
public class ResourceReadyTask implements Runnable {
    public final SSZMediaDraftBoxActivity activity;

    public ResourceReadyTask(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.errorRootLayout.setVisibility(View.GONE);
        activity.editView.setVisibility(View.VISIBLE);
        activity.initialized = true;
        if (!TextUtils.isEmpty(activity.toastMessage)) {
            ToastUtils.showToast(activity, activity.toastMessage, 0, false);
            activity.toastMessage = null;
        }
    }
}
