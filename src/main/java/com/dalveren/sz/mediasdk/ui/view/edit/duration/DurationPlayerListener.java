/*
 * Receives player events for the duration screen. Play and network events go to ListenerNotifier.
 * State changes are logged, and state 5 seeks the player back to the chosen left time of
 * originalTrimParams.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.os.Bundle;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.sszplayer.listeners.ExtendedPlayEventListener;
import com.dalveren.sz.sszplayer.listeners.ListenerNotifier;

public class DurationPlayerListener implements ExtendedPlayEventListener {

    public final SSZMediaStickerDurationView durationView;

    public DurationPlayerListener(SSZMediaStickerDurationView view) {
        durationView = view;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        ListenerNotifier.dispatchPlayEvent(this, event, bundle);
    }

    @Override
    public void onStateChanged(int state) {
        FeatureToggle2.log("StickerDurationView", "video player state = " + state);
        // Playback ended: jump back to the start of the chosen range
        if (state == 5) {
            // originalTrimParams must be non-null when this state arrives.
            durationView.player.seekTo(durationView.originalTrimParams.getChooseLeftTime());
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        ListenerNotifier.dispatchNetStatus(this, bundle);
    }
}
