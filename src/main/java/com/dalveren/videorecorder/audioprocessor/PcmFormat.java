package com.dalveren.videorecorder.audioprocessor;

public class PcmFormat {
    public final int sampleRate;
    public final int channelCount;
    public final int bytesPerSample;

    public PcmFormat(int sampleRate, int channelCount, int bytesPerSample) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bytesPerSample = bytesPerSample;
    }

    public int frameBytes(int samplesPerChannel) {
        return samplesPerChannel * channelCount * bytesPerSample;
    }
}
