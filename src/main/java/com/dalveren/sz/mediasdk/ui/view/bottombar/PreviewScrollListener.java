/*
 * Pauses every Picasso request tagged "media_sdk_photo_tag" while the template preview bar's list
 * is dragged or settling, and resumes them when scrolling stops. Both preview adapters give their
 * thumbnail loads this tag.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.squareup.picasso.Picasso;

public class PreviewScrollListener extends RecyclerView.OnScrollListener {

    public final MediaTemplatePreviewBottomBarView bottomBarView;

    public PreviewScrollListener(MediaTemplatePreviewBottomBarView bottomBarView) {
        this.bottomBarView = bottomBarView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The Picasso instance is fetched again from the bar view's context on each state change.
        Picasso picasso = MediaPicasso.getPicasso(bottomBarView.getContext());

        // Resume tagged image requests when idle, pause them while scrolling
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            picasso.resumeTag("media_sdk_photo_tag");
        } else {
            // Any non-idle state, dragging or settling, pauses the tag.
            picasso.pauseTag("media_sdk_photo_tag");
        }
    }
}
