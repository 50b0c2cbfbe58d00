/*
 * Must run on the UI thread, so worker tasks post it. It creates the activity's LoadingDialog on
 * first use, stores it on the activity and shows it, so later runs reuse the same dialog.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;

public final class ShowLoadingDialogTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public ShowLoadingDialogTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = new LoadingDialog(this.activity);
        }
        this.activity.loadingDialog.show();
    }
}
