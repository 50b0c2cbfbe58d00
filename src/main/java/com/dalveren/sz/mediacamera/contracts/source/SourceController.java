package com.dalveren.sz.mediacamera.contracts.source;

import com.dalveren.sz.mediacamera.audio.AudioFrameProcessor;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncoderConfig;

/**
 * A media source of the camera pipeline (microphone, music, silence, camera frames). It hands its
 * frames to a {@link SourceListener}.
 */
public interface SourceController {
    int COMMAND_MUSIC = 100;

    void configure(EncoderConfig audioConfig, CaptureConfig captureConfig);

    void start();

    void stop();

    void pause();

    void release();

    void setListener(SourceListener listener);

    Object command(int type, Object... args);

    /**
     * Adds an audio processor run on each frame before it is handed on, keyed by priority. Sources
     * without audio (camera frames, silence) keep none.
     */
    default void addProcessor(int priority, AudioFrameProcessor processor) {
    }

    /** Receives the source's frames: 16-bit PCM audio and NV21 camera frames. */
    interface SourceListener {
        void onAudioFrame(byte[] data, int length, long ptsUs);

        void onVideoFrame(byte[] nv21, int width, int height, int rotation, long ptsUs);
    }

    /** Told when a camera source's zoom changes. */
    interface ZoomListener {
        void onZoomChanged(float zoom);
    }
}
