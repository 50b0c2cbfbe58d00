package com.dalveren.sz.mediasdk.bgm;

public final class PlayerPreparedRunnable implements Runnable {
    public final AudioPlayerListener owner;

    public PlayerPreparedRunnable(AudioPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AudioPlayerListener owner = this.owner;
        if (owner.outer.playerListener != null) {
            owner.outer.playerListener.onReady();
        }
        // Set after onReady, and even with no listener, so onReady still sees the previous value.
        owner.outer.startPending = true;
    }
}
