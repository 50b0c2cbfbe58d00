package com.dalveren.sz.mediacamera.audio;

import android.os.SystemClock;

import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;

/**
 * Hands 20 ms frames of silence at the configured rate, for recordings without sound (muted or
 * no microphone permission), so the file still gets an audio track in step with the video.
 */
public class SilentAudioSource implements SourceController {
    public static final int FRAME_MS = 20;
    public final CameraEventDispatcher dispatcher;
    public EncoderConfig config;
    public SourceListener listener;
    public volatile boolean running;
    public volatile boolean paused;
    public Thread thread;

    public SilentAudioSource(CameraEventDispatcher dispatcher, EncoderConfig config) {
        this.dispatcher = dispatcher;
        this.config = config;
    }

    @Override
    public void configure(EncoderConfig audioConfig, CaptureConfig captureConfig) {
        config = audioConfig;
    }

    @Override
    public synchronized void start() {
        paused = false;
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(() -> {
            byte[] frame = new byte[config.bytesPerMs() * FRAME_MS];
            while (running) {
                SourceListener current = listener;
                if (!paused && current != null) {
                    current.onAudioFrame(frame, frame.length, SystemClock.elapsedRealtimeNanos() / 1000);
                }
                SystemClock.sleep(FRAME_MS);
            }
        }, "SSZSilentAudioSource");
        thread.start();
    }

    @Override
    public synchronized void stop() {
        running = false;
        thread = null;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void setListener(SourceListener listener) {
        this.listener = listener;
    }

    @Override
    public Object command(int type, Object... args) {
        return null;
    }
}
