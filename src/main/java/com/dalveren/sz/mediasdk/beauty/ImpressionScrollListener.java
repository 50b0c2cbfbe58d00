/*
 * Drives BeautyView impression tracking from list scrolling, on every scroll delta and again when
 * scrolling settles to idle. Repeated calls are harmless because trackImpressions reports only
 * positions missing from its previous pass.
 */
package com.dalveren.sz.mediasdk.beauty;

import androidx.recyclerview.widget.RecyclerView;

public class ImpressionScrollListener extends RecyclerView.OnScrollListener {

    public final BeautyView beautyView;

    public ImpressionScrollListener(final BeautyView beautyView) {
        this.beautyView = beautyView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            beautyView.trackImpressions();
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        beautyView.trackImpressions();
        super.onScrolled(recyclerView, dx, dy);
    }
}
