/*
 * Click handler that routes a tap on its view to the activity's onBackPressed, so leaving through
 * this view takes the same path as pressing system back.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {

    public final MediaPreviewBaseActivity activity;

    public ExitClickListener(MediaPreviewBaseActivity mediaPreviewBaseActivity) {
        this.activity = mediaPreviewBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
