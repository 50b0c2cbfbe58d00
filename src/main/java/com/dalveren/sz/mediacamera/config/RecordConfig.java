package com.dalveren.sz.mediacamera.config;

/**
 * What the camera controller asks of a recording: the resolution preset (frameRateStep), audio
 * on or off, video bit rates and the audio frame and queue durations.
 */
public class RecordConfig {
    public int frameRateStep = 1;
    public boolean enableAudio = true;
    public int videoBitRate = 3000 * 1024;
    public int videoBitRateHigh = 4000 * 1024;
    public int videoBitRateLow = 1000 * 1024;
    public int maxBitRateLevel = 2;
    public int minBitRateLevel = 2;
    public int audioBitRate = 64 * 1024;
    public int sampleRate = 44100;
    public int channelCount = 1;
    public int audioFrameDurationMs = 20;
    public int audioQueueDurationMs = 20;
    public boolean blacklisted;
}
