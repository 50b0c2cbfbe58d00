package com.dalveren.feeds.mediapick.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes and gives back the audio focus for the picker's player.
 */
public class AudioFocusManager {
    public final AudioManager audioManager;
    public final AudioManager.OnAudioFocusChangeListener listener = focusChange -> {
    };

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestFocus() {
        return audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(listener);
    }
}
