package com.dalveren.sz.videoengine.config;

/** The output file and video encoder settings of an export (bit rate in bits/s, duration in us). */
public class EncoderConfig {
    public final String mimeType;
    public final String outputPath;
    public final int width;
    public final int height;
    public final int bitRate;
    public final int frameRate;
    public final int iFrameInterval;
    public final long durationUs;
    public final boolean hardwareEncode;

    public EncoderConfig(String mimeType, String outputPath, int width, int height, int bitRate, int frameRate,
                         int iFrameInterval, long durationUs, boolean hardwareEncode) {
        this.mimeType = mimeType;
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.durationUs = durationUs;
        this.hardwareEncode = hardwareEncode;
    }
}
