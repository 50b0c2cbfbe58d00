/*
 * Click handler that passes a deselect tap to the activity's onItemClick, together with the
 * activity's current media item.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.view.View;

public final class RemoveSelectClickListener implements View.OnClickListener {

    public final MediaPreviewBaseActivity activity;

    public RemoveSelectClickListener(MediaPreviewBaseActivity mediaPreviewBaseActivity) {
        this.activity = mediaPreviewBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaPreviewBaseActivity mediaPreviewBaseActivity = this.activity;
        // The tap is ignored while currentMedia is null or when the pager index is not below
        // getMediaCount().
        if (mediaPreviewBaseActivity.currentMedia != null && mediaPreviewBaseActivity.viewPager.getCurrentItem() < this.activity.getMediaCount()) {
            this.activity.onItemClick(view, this.activity.currentMedia);
        }
    }
}
