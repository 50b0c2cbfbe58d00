/*
 * Runs on the UI thread after BitmapPreviewTask finds no face. It hides the loading dialog, then
 * shows the template-face toast; hiding here is needed because that branch of BitmapPreviewTask
 * posts no other hide.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class FaceToastTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public FaceToastTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.hideLoadingDialog();
        ToastUtils.show(this.activity, R.string.media_sdk_toast_template_face);
    }
}
