/*
 * Tracks scrolling of the magic effect list. Image loads tagged media_sdk_photo_tag are paused
 * while the list moves and resumed once it is idle. The first visible row's position and top
 * offset are stored in the fragment's lastPosition and lastOffset.
 */
package com.dalveren.sz.mediasdk.magic;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;

public class MagicScrollPositionListener extends RecyclerView.OnScrollListener {
    public final MagicEffectListFragment adapter;

    public MagicScrollPositionListener(MagicEffectListFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            MediaPicasso.getPicasso(adapter.getContext()).resumeTag("media_sdk_photo_tag");
        } else {
            MediaPicasso.getPicasso(adapter.getContext()).pauseTag("media_sdk_photo_tag");
        }

        if (adapter.recyclerView.getLayoutManager() != null) {
            // The cast assumes a LinearLayoutManager. Child 0 is the first attached row, and its
            // top is negative when that row is partly scrolled off.
            LinearLayoutManager layoutManager = (LinearLayoutManager) adapter.recyclerView.getLayoutManager();
            View topView = layoutManager.getChildAt(0);
            if (topView != null) {
                adapter.lastOffset = topView.getTop();
                adapter.lastPosition = layoutManager.getPosition(topView);
            }
        }
    }
}
