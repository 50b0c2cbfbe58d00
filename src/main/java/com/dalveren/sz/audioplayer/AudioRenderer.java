package com.dalveren.sz.audioplayer;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/** Plays one audio file (looping) through the platform player; positions are in microseconds. */
public class AudioRenderer {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public boolean prepared;

    public void prepare(String url) throws IOException {
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setDataSource(url);
        mediaPlayer.setLooping(true);
        mediaPlayer.prepare();
        prepared = true;
    }

    public void start() {
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() * 1000L : 0L;
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
    }
}
