package com.dalveren.sz.mediasdk.mediautils.bean;

/** The audio settings an export keeps from its source: bitrate in bit/s, channels, sample rate in Hz. */
public class AudioConfig {
    public int bitrate;
    public int channelCount;
    public int sampleRate;
}
