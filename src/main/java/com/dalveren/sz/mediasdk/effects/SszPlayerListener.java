/*
 * Handles one player state for the effects activity and forwards net-status and play events to
 * ListenerNotifier; that state applies the same end-of-range choice as the progress callback in
 * PlayerEventListener.
 */
package com.dalveren.sz.mediasdk.effects;

import android.os.Bundle;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.sszplayer.listeners.ExtendedPlayEventListener;
import com.dalveren.sz.sszplayer.listeners.ListenerNotifier;

public class SszPlayerListener implements ExtendedPlayEventListener {

    public final SSZTransitionEffectsActivity activity;

    public SszPlayerListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        // Every state other than 5 is ignored.
        if (state != 5) {
            return;
        }

        FeatureToggle2.i("SSZTransitionEffectsActivity", "player need stop in the end" + activity.maskUpdated);

        // With maskUpdated set, the player pauses and the marker shows the right bound; otherwise
        // playback loops by seeking to the left bound, starting, and moving the marker there.
        if (activity.maskUpdated) {
            // 暂停下
            activity.player.pause();
            activity.frameView.setProgressTime(activity.getRightTimeMillis());
        } else {
            long leftMillis = activity.getLeftTimeMillis();

            activity.player.seekTo(leftMillis);
            activity.player.start();

            activity.frameView.setProgressTime(leftMillis);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        ListenerNotifier.dispatchNetStatus(this, bundle);
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        ListenerNotifier.dispatchPlayEvent(this, i, bundle);
    }

}
