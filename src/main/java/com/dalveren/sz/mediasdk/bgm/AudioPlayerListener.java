package com.dalveren.sz.mediasdk.bgm;

import com.dalveren.sz.audioplayer.SSZAudioMediaPlayer;

/**
 * Moves the player's prepared and paused events onto the main thread through PlayerPreparedRunnable
 * and PlayerPauseRunnable.
 */
public class AudioPlayerListener implements SSZAudioMediaPlayer.PlayerListener {

    public final BgmAudioPlayer player;

    public AudioPlayerListener(BgmAudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared() {
        this.player.mainHandler.post(new PlayerPreparedRunnable(this));
    }

    @Override
    public void onPaused() {
        this.player.mainHandler.post(new PlayerPauseRunnable(this));
    }
}
