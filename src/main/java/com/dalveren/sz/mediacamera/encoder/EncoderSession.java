package com.dalveren.sz.mediacamera.encoder;

import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;

/**
 * One recording: starts the output channel and both encoders, and stops them in reverse order.
 * The channel is the one handed in, else the encoders' own.
 */
public class EncoderSession {
    public MuxerChannel channel;
    public EncoderEventDispatcher eventDispatcher;
    public AudioEncoder audioEncoder;
    public VideoEncoder videoEncoder;
    public volatile boolean recording;
    public String outputPath;
    public long startTimeMs;
    /** While recording, tells the time recorded so far every 100 ms on the main thread. */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (recording && eventDispatcher != null) {
                eventDispatcher.dispatchRecordProgress((System.currentTimeMillis() - startTimeMs) * 1000L);
                eventDispatcher.mainHandler.postDelayed(this, 100L);
            }
        }
    };

    public EncoderSession(MuxerChannel channel) {
        this.channel = channel;
    }

    MuxerChannel output() {
        if (channel != null) {
            return channel;
        }
        if (videoEncoder != null) {
            return videoEncoder.channel;
        }
        return audioEncoder != null ? audioEncoder.channel : null;
    }

    public synchronized boolean start(String path) {
        if (recording) {
            return true;
        }
        MuxerChannel out = output();
        if (out != null) {
            out.start(path);
        }
        boolean ok = (videoEncoder == null || videoEncoder.start()) && (audioEncoder == null || audioEncoder.start());
        if (!ok) {
            stop();
            return false;
        }
        outputPath = path;
        startTimeMs = System.currentTimeMillis();
        recording = true;
        if (eventDispatcher != null) {
            eventDispatcher.dispatchRecordStarted(path);
            eventDispatcher.mainHandler.postDelayed(progressTicker, 100L);
        }
        return true;
    }

    public synchronized void stop() {
        boolean wasRecording = recording;
        recording = false;
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
        if (videoEncoder != null) {
            videoEncoder.stop();
        }
        MuxerChannel out = output();
        if (out != null) {
            out.stop();
        }
        if (wasRecording && eventDispatcher != null) {
            eventDispatcher.mainHandler.removeCallbacks(progressTicker);
            eventDispatcher.dispatchRecordStopped(outputPath, System.currentTimeMillis() - startTimeMs);
        }
    }
}
