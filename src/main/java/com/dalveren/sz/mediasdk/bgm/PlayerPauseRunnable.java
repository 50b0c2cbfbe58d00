package com.dalveren.sz.mediasdk.bgm;

/**
 * Calls the listener's onPaused, but only if a listener is set when the task runs.
 */
public final class PlayerPauseRunnable implements Runnable {
    public final AudioPlayerListener owner;

    public PlayerPauseRunnable(AudioPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AudioPlayerListener owner = this.owner;
        if (owner.player.playerListener != null) {
            owner.player.playerListener.onPaused();
        }
    }
}
