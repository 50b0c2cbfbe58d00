/*
 * ExoPlayer UI view used as the player's PlayerView, with the built-in controls turned off. When
 * it is removed from its window, it calls finishReport on the player held by its detach callback.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import android.content.Context;
import android.util.AttributeSet;


import com.dalveren.sz.mmsplayer.player.PlayerDetachListener;

public class ExoPlayerView extends com.google.android.exoplayer2.ui.PlayerView implements com.dalveren.sz.mmsplayer.player.common.PlayerView {
    public DetachCallback detachCallback;

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // With the controls hidden, playback is driven only from code.
        setUseController(false);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback must be a PlayerDetachListener, because it is cast before use; with no
        // callback set, detaching sends no report.
        if (detachCallback != null) {
            ((PlayerDetachListener) detachCallback).player.finishReport();
        }
    }

    @Override
    public void setDetachedFromWindowCallback(DetachCallback callback) {
        this.detachCallback = callback;
    }
}
