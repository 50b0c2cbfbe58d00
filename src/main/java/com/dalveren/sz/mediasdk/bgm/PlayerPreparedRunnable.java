/*
 * Task that tells the player's listener the player is prepared, if a listener is set, and then
 * sets the player's startPending flag whether or not a listener exists.
 */
package com.dalveren.sz.mediasdk.bgm;

public final class PlayerPreparedRunnable implements Runnable {
    public final AudioPlayerListener owner;

    public PlayerPreparedRunnable(AudioPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AudioPlayerListener owner = this.owner;
        if (owner.player.playerListener != null) {
            owner.player.playerListener.onPrepared();
        }
        owner.player.startPending = true;
    }
}
