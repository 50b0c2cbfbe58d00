/*
 * Task that logs a debug line and then sends a completion event to the player's listener. The
 * listener is read when the task runs; if none is set, only the log line is written.
 */
package com.dalveren.sz.mediasdk.bgm;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class PlayerCompletionRunnable implements Runnable {
    public final AudioPlayerListener owner;

    public PlayerCompletionRunnable(AudioPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AudioPlayerListener owner = this.owner;
        FeatureToggle2.logDebug("AudioPlayer", "BGM missing onCompletion: ");
        if (owner.player.playerListener != null) {
            owner.player.playerListener.onCompletion();
        }
    }
}
