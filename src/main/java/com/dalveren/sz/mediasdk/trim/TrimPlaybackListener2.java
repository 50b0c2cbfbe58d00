/*
 * Handles player events for SSZMediaTrimView, passing play and network events to ListenerNotifier
 * and handling state changes itself. On completion it loops back to the left trim time and
 * advances the repeat counter.
 */
package com.dalveren.sz.mediasdk.trim;

import android.os.Bundle;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.sszplayer.listeners.ExtendedPlayEventListener;
import com.dalveren.sz.sszplayer.listeners.ListenerNotifier;

/**
 * Playback event listener for SSZMediaTrimView.
 */
public class TrimPlaybackListener2 implements ExtendedPlayEventListener {
    public final SSZMediaTrimView trimView;

    public TrimPlaybackListener2(SSZMediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void onPlayEvent(int playEventCode, Bundle bundle) {
        ListenerNotifier.dispatchPlayEvent(this, playEventCode, bundle);
    }

    @Override
    public void onNetStatus(Bundle netStatus) {
        ListenerNotifier.dispatchNetStatus(this, netStatus);
    }

    @Override
    public void onStateChanged(int state) {
        // 5: playback completed, restart from the left thumb
        if (state == 5) {
            // Each completed pass in repeat mode advances the loop index, which wraps to 0 once it
            // exceeds repeatCount. With repeatCount 2 it runs 1, 2, then 3 becomes 0.
            if (trimView.repeatMode) trimView.scrollOffset++;
            trimView.player.seekTo(trimView.frameView.getChooseLeftTime());
            if (trimView.scrollOffset > trimView.repeatCount) trimView.scrollOffset = 0;
            FeatureToggle2.i("SSZMediaTrimView", "video completed");
        }
    }
}
