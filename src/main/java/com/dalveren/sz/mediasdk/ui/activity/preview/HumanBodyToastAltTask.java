/*
 * UI-thread task that shows the template human-body toast through the activity's showToast,
 * resolving the text with AppTools.getString. It leaves the loading dialog alone, so whoever posts
 * it must hide the dialog separately.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

public final class HumanBodyToastAltTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public HumanBodyToastAltTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaPreviewBaseActivity mediaPreviewBaseActivity = this.activity;
        mediaPreviewBaseActivity.showToast(AppTools.getString(R.string.media_sdk_toast_template_humanbody));
    }
}
