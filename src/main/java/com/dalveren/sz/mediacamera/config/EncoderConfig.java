package com.dalveren.sz.mediacamera.config;

/**
 * Audio encoder settings: codec mime type, bit rate, sample rate and channel count. A blacklisted
 * device records with the platform's fallback path.
 */
public class EncoderConfig {
    public String mime;
    public int bitRate;
    public int sampleRate;
    public int channelCount;
    public boolean blacklisted;

    public EncoderConfig(String mime, int bitRate, int sampleRate, int channelCount, boolean blacklisted) {
        this.mime = mime;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.blacklisted = blacklisted;
    }

    /** Bytes of 16-bit PCM per millisecond. */
    public int bytesPerMs() {
        return sampleRate * channelCount * 2 / 1000;
    }
}
