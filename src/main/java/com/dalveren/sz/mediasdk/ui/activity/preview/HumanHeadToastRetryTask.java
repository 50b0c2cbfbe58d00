/*
 * Posted by VideoFrameCheckTask when HeadMaskRenderer finds no head in the loaded frame; it shows
 * the human-head toast through showToast. Hiding the loading dialog is left to that task's
 * following postToMain call.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

public final class HumanHeadToastRetryTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public HumanHeadToastRetryTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaPreviewBaseActivity mediaPreviewBaseActivity = this.activity;
        mediaPreviewBaseActivity.showToast(AppTools.getString(R.string.media_sdk_toast_template_humanhead));
    }
}
