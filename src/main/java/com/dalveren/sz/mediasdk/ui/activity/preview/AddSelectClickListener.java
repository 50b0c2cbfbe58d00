/*
 * Click handler that passes a select tap to the activity's onItemCheck, together with the
 * activity's current media item.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.view.View;

public final class AddSelectClickListener implements View.OnClickListener {

    public final MediaPreviewBaseActivity activity;

    public AddSelectClickListener(MediaPreviewBaseActivity mediaPreviewBaseActivity) {
        this.activity = mediaPreviewBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaPreviewBaseActivity mediaPreviewBaseActivity = this.activity;
        // Taps are dropped while currentMedia is null or when the pager index is not below
        // getMediaCount().
        if (mediaPreviewBaseActivity.currentMedia != null && mediaPreviewBaseActivity.viewPager.getCurrentItem() < this.activity.getMediaCount()) {
            this.activity.onItemCheck(view, this.activity.currentMedia);
        }
    }
}
