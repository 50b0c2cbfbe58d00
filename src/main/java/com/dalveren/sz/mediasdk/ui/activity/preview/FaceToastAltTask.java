/*
 * Runs on the UI thread after a failed face check in BitmapPreviewCheckTask. It hides the loading
 * dialog, then shows the template-face toast; that task still queues its own hide after this one.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class FaceToastAltTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public FaceToastAltTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.hideLoadingDialog();
        ToastUtils.show(this.activity, R.string.media_sdk_toast_template_face);
    }
}
