/*
 * Moves the frame view's indicator as playback progresses and keeps playback inside the chosen
 * trim range, looping to the left trim time at the right one. Lifecycle, size and prepared events
 * go to PlayerListenerHelper.
 */
package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.player.business.listeners.PlayerListener;
import com.dalveren.sz.player.business.listeners.PlayerListenerHelper;

/**
 * Progress listener that keeps the frame view in sync with playback.
 */
public class TrimProgressListener implements PlayerListener {
    public final SSZMediaTrimView trimView;

    public TrimProgressListener(SSZMediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void onLifecycleEvent(androidx.lifecycle.Lifecycle.Event event) {
        PlayerListenerHelper.dispatchLifecycleEvent(this, event);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation) {
        PlayerListenerHelper.notifyVideoSizeChanged(this, width, height, rotation);
    }

    @Override
    public void onProgressChanged(long current, long total) {
        // Skipped while a thumb is dragged, so progress does not move the indicator under the
        // user's finger.
        if (trimView.frameView.rangeSeekBar != null && trimView.frameView.rangeSeekBar.isDragging) return;
        // position across repeated loops
        long t = (trimView.scrollOffset * total) + current;
        trimView.frameView.seekToTime(t, true);
        // Whole loops come from scrollOffset: offset 1, total 10000 and current 4000 give 14000.
        // Past a 12000 right time this seeks to the left time, only while playing, and resets the
        // loop index.
        if (t >= trimView.frameView.getChooseRightTime()) {
            if (trimView.player.isPlaying()) trimView.player.seekTo(trimView.frameView.getChooseLeftTime());
            trimView.scrollOffset = 0;
        }
    }

    @Override
    public void onPrepared() {
        PlayerListenerHelper.clearListener(this);
    }
}
