package com.dalveren.videorecorder.videoprocessor.config;

import com.dalveren.sz.graphics.Color2;

/**
 * How a render's frames are encoded: the time span (us), the video mime type, bit rate, frame
 * rate, key frame interval (s), the frame size and the background colour.
 */
public class EncodeConfig {
    public final long startTimeUs;
    public final long endTimeUs;
    public final String videoMime;
    public final int bitRate;
    public final int frameRate;
    public final int iFrameInterval;
    public final int width;
    public final int height;
    public final Color2 backgroundColor;

    public EncodeConfig(String outputPath, boolean hasVideo, boolean hasAudio, String audioPath,
                        long startTimeUs, long endTimeUs, String videoMime, String audioMime,
                        String watermarkPath, Object extra, int bitRate, int frameRate,
                        int iFrameInterval, int width, int height, boolean hardwareEncode,
                        boolean mute, int rotation, boolean flip, Color2 backgroundColor,
                        boolean keepRatio) {
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.videoMime = videoMime;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
    }
}
