package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Audio focus for the React video players: a player that plays with sound asks for focus (other
 * apps' music pauses) and gives it back when it stops. Each call resolves true when the system
 * granted it.
 */
public class RnMmsAudioManagerModule extends ReactContextBaseJavaModule {
    public static final String NAME = "MMSAudioManagerModule";
    public AudioFocusRequest focusRequest;

    public RnMmsAudioManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    AudioManager audioManager() {
        return (AudioManager) getReactApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @ReactMethod
    public void requestAudioFocus(Promise promise) {
        AudioManager manager = audioManager();
        int result;
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build())
                    .build();
            result = manager.requestAudioFocus(focusRequest);
        } else {
            result = manager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        promise.resolve(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    @ReactMethod
    public void abandonAudioFocus(Promise promise) {
        AudioManager manager = audioManager();
        int result;
        if (Build.VERSION.SDK_INT >= 26 && focusRequest != null) {
            result = manager.abandonAudioFocusRequest(focusRequest);
            focusRequest = null;
        } else {
            result = manager.abandonAudioFocus(null);
        }
        promise.resolve(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /** Whether another app plays music now. */
    @ReactMethod
    public void isMusicActive(Promise promise) {
        promise.resolve(audioManager().isMusicActive());
    }
}
