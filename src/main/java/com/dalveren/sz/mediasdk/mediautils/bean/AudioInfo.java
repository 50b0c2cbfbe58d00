package com.dalveren.sz.mediasdk.mediautils.bean;

/** The audio track of a media file as probed: bitrate in bit/s, channels, sample rate in Hz. */
public class AudioInfo {
    public int bitrate;
    public int channels;
    public int sampleRate;
}
