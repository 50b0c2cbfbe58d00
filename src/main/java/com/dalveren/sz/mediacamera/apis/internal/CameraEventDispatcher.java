package com.dalveren.sz.mediacamera.apis.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands camera pipeline events (codes below) to one listener on the main thread. The encoder side
 * uses {@link EncoderEventDispatcher} with the same listener type.
 */
public class CameraEventDispatcher {
    public static final int EVENT_CAMERA_OPENED = 1001;
    public static final int EVENT_CAMERA_ERROR = 1002;
    public static final int EVENT_FIRST_FRAME = 1003;
    public static final int EVENT_AUDIO_ERROR = 1004;
    public static final int EVENT_MUSIC_LOADED = 1101;
    public static final int EVENT_MUSIC_FAILED = 1102;
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";

    /** Receives pipeline events: an event code and its values. */
    public interface Listener {
        void onCameraEvent(int eventCode, Bundle bundle);
    }

    public Listener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void dispatch(final int eventCode, final Bundle bundle) {
        final Listener current = listener;
        if (current == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            current.onCameraEvent(eventCode, bundle);
        } else {
            mainHandler.post(() -> current.onCameraEvent(eventCode, bundle));
        }
    }

    public void dispatchError(int eventCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        dispatch(eventCode, bundle);
    }

    public void dispatchMusicLoaded(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, code);
        dispatch(EVENT_MUSIC_LOADED, bundle);
    }

    public void dispatchMusicFailed(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, code);
        dispatch(EVENT_MUSIC_FAILED, bundle);
    }
}
