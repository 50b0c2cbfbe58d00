/*
 * Horizontal scrolling follows frameView.scrollEnabled on each query, so flipping that flag locks
 * or unlocks the list without replacing this layout manager.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class TrimLayoutManager extends LinearLayoutManager {

    public final MediaTrimFrameView frameView;

    public TrimLayoutManager(MediaTrimFrameView frameView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.frameView = frameView;
    }

    @Override
    public boolean canScrollHorizontally() {
        return frameView.scrollEnabled;
    }
}
