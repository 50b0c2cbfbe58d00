/*
 * Reacts to player progress for the effects activity by moving the frame view's progress marker
 * and keeping playback within the left and right time bounds; the other player callbacks are
 * handed to PlayerListenerHelper.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.player.business.listeners.PlayerListener;
import com.dalveren.sz.player.business.listeners.PlayerListenerHelper;

public class PlayerEventListener implements PlayerListener {

    public final SSZTransitionEffectsActivity activity;

    public PlayerEventListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(long currentPositionMs, long bufferedPositionMs) {
        activity.frameView.setProgressTime(currentPositionMs);
        // Out of range while playing: with maskUpdated false, playback loops back to the left
        // bound; with it true, the player pauses and the marker rests on the right bound.
        if (!activity.player.paused && activity.isOutOfRange(currentPositionMs)) {
            if (!activity.maskUpdated) {
                activity.player.seekTo(activity.getLeftTimeMillis());
                activity.frameView.setProgressTime(activity.getLeftTimeMillis());
            } else {
                activity.frameView.setProgressTime(activity.getRightTimeMillis());
                activity.player.pause();
            }
        }
    }

    /**
     * Passes itself to PlayerListenerHelper.clearListener once the player reports it is prepared.
     */
    @Override
    public void onPrepared() {
        PlayerListenerHelper.clearListener(this);
    }


    @Override
    public void onLifecycleEvent(androidx.lifecycle.Lifecycle.Event event) {
        PlayerListenerHelper.dispatchLifecycleEvent(this, event);
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight, int rotationDegree) {
        PlayerListenerHelper.notifyVideoSizeChanged(this, videoWidth, videoHeight, rotationDegree);
    }
}
