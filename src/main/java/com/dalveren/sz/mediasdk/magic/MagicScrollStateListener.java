/*
 * Drives impression reporting for the magic effect list. Every scroll step reports impressions,
 * and when scrolling stops the fragment also reloads thumbnails that have not yet loaded.
 */
package com.dalveren.sz.mediasdk.magic;

import androidx.recyclerview.widget.RecyclerView;

public class MagicScrollStateListener extends RecyclerView.OnScrollListener {

    public final MagicEffectListFragment adapter;

    public MagicScrollStateListener(MagicEffectListFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            MagicEffectListFragment.refreshThumbnailsIfNotAllLoaded(adapter);
            adapter.reportMagicImpression();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs for each scroll step, so impressions are reported repeatedly while the list moves.
        adapter.reportMagicImpression();
        super.onScrolled(recyclerView, dx, dy);
    }
}
