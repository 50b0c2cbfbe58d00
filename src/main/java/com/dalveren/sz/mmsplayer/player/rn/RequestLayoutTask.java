package com.dalveren.sz.mmsplayer.player.rn;

import android.view.View;

/**
 * React Native lays out native views itself, so a view asking for a new layout (e.g. once the
 * video size is known) is measured and laid out again at its current size here.
 */
public final class RequestLayoutTask implements Runnable {
    public final MmsPlayerView view;

    public RequestLayoutTask(MmsPlayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
