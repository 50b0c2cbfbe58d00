package com.dalveren.sz.audioplayer;

/** Releases the player and ends its handler thread. */
public final class ReleaseRunnable implements Runnable {
    public final SSZAudioMediaPlayer player;

    public ReleaseRunnable(SSZAudioMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.release();
    }
}
