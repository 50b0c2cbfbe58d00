package com.dalveren.sz.mediasdk.bgm;

import com.dalveren.sz.audioplayer.SSZAudioMediaPlayer;

/**
 * Moves the player's prepared event onto the main thread through PlayerPreparedRunnable.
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
}
