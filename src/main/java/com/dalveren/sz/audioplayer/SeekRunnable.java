package com.dalveren.sz.audioplayer;

/** Seeks the player (ms) on its handler thread. */
public final class SeekRunnable implements Runnable {
    public final SSZAudioMediaPlayer player;
    public final long positionMs;

    public SeekRunnable(SSZAudioMediaPlayer player, long positionMs) {
        this.player = player;
        this.positionMs = positionMs;
    }

    @Override
    public void run() {
        player.seekTo(positionMs);
    }
}
