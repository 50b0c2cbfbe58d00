/*
 * Posted by BitmapPreviewTask when the full image has a face but its 9:16 crop does not; it shows
 * the head-unfit toast via ToastUtils. The loading dialog is hidden by that task afterwards.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class HumanHeadUnfitToastTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public HumanHeadUnfitToastTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToastUtils.show(this.activity, R.string.media_sdk_toast_template_humanhead_unfit);
    }
}
