/*
 * Click handler that routes a tap to the activity's onBackPressed, so the view acts like the
 * system back key, including any back handling the activity overrides.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.view.View;

public final class BackPressClickListener implements View.OnClickListener {

    public final MediaPreviewBaseActivity activity;

    public BackPressClickListener(MediaPreviewBaseActivity mediaPreviewBaseActivity) {
        this.activity = mediaPreviewBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
