package com.dalveren.sz.audioplayer;

import android.os.Handler;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Background-music player driven on the caller's handler thread: playRunnable opens {@link #url}
 * and starts it (telling the listener once prepared), resumeRunnable continues after a pause.
 * pause() takes effect at once.
 */
public class SSZAudioMediaPlayer {
    public static final String TAG = "SSZAudioMediaPlayer";

    /** Told when the track is ready and playing, and when a loaded track is paused. */
    public interface PlayerListener {
        void onPrepared();

        void onPaused();
    }

    public String url;
    public Handler handler;
    public PlayerListener listener;
    public volatile AudioRenderer renderer;

    public final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            releaseRenderer();
            AudioRenderer next = new AudioRenderer();
            try {
                next.prepare(url);
            } catch (Exception e) {
                FeatureToggle2.logError(TAG, "prepare " + url + " failed", e);
                next.release();
                return;
            }
            renderer = next;
            next.start();
            PlayerListener current = listener;
            if (current != null) {
                current.onPrepared();
            }
        }
    };

    public final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            AudioRenderer current = renderer;
            if (current != null) {
                current.start();
            }
        }
    };

    public boolean isPlaying() {
        AudioRenderer current = renderer;
        return current != null && current.isPlaying();
    }

    public void pause() {
        AudioRenderer current = renderer;
        if (current != null) {
            current.pause();
            PlayerListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onPaused();
            }
        }
    }

    public void seekTo(long positionMs) {
        AudioRenderer current = renderer;
        if (current != null) {
            current.seekTo(positionMs);
        }
    }

    void releaseRenderer() {
        AudioRenderer current = renderer;
        renderer = null;
        if (current != null) {
            current.release();
        }
    }

    public void release() {
        releaseRenderer();
        if (handler != null) {
            handler.getLooper().quitSafely();
            handler = null;
        }
    }
}
