package com.dalveren.sz.videoengine.config;

/**
 * PCM format of a session's audio: sample rate, channels, the mixer's buffer size in bytes, bytes
 * per sample (2 for 16-bit) and the duration (µs).
 */
public class AudioConfig {
    public final int sampleRate;
    public final int channelCount;
    public final int bufferSize;
    public final int bitsPerSample;
    public final long durationUs;
    /** Encoder bit rate for the audio track (bits per second). */
    public int bitrate = 128_000;

    public AudioConfig(int sampleRate, int channelCount, int bufferSize, int bitsPerSample, long durationUs) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bufferSize = bufferSize;
        this.bitsPerSample = bitsPerSample;
        this.durationUs = durationUs;
    }

    /** Bytes of PCM per second: sampleRate * channelCount * bitsPerSample (bytes per sample). */
    public int bytesPerSecond() {
        return sampleRate * channelCount * bitsPerSample;
    }
}
