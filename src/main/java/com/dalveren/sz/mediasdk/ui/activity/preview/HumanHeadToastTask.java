/*
 * UI-thread task that shows the template human-head toast via the activity's showToast, with
 * AppTools.getString resolving the text. It hides no dialog, so a caller that showed one must hide
 * it separately.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

public final class HumanHeadToastTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public HumanHeadToastTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaPreviewBaseActivity mediaPreviewBaseActivity = this.activity;
        mediaPreviewBaseActivity.showToast(AppTools.getString(R.string.media_sdk_toast_template_humanhead));
    }
}
