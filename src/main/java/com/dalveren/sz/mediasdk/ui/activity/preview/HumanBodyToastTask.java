/*
 * Posted by VideoFrameCheckAltTask when no human body is detected in the loaded frame; it shows
 * the human-body toast via showToast. The loading dialog is hidden by that task's own later post,
 * not here.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

public final class HumanBodyToastTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public HumanBodyToastTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaPreviewBaseActivity mediaPreviewBaseActivity = this.activity;
        mediaPreviewBaseActivity.showToast(AppTools.getString(R.string.media_sdk_toast_template_humanbody));
    }
}
