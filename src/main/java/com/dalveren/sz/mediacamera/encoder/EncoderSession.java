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
            eventDispatcher.dispatchRecordStopped(outputPath, System.currentTimeMillis() - startTimeMs);
        }
    }
}
