/*
 * Relays MediaProcessor progress to SSZMediaActivity. It hides the cover view, shows and updates
 * the loading dialog, and later dismisses the dialog through DismissDialogRunnable.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

import com.dalveren.sz.mediasdk.util.processor.MediaProcessor;

public class MediaProcessListener implements MediaProcessor.ProcessorCallback {

    public final SSZMediaActivity activity;

    public MediaProcessListener(SSZMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideLoadingView() {
        if (activity.coverView != null) {
            activity.coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissDialogDelayed() {
        // The runnable is posted on layoutContainer, so the dismissal runs 100 ms later on the UI
        // thread.
        activity.layoutContainer.postDelayed(new DismissDialogRunnable(activity), 100L);
    }

    @Override
    public void updateProgress(int progress) {
        if (activity.loadingDialog != null) {
            // show is called before setProgress, so each progress update also makes the dialog
            // visible.
            activity.loadingDialog.show();
            activity.loadingDialog.setProgress(progress);
        }
    }
}
