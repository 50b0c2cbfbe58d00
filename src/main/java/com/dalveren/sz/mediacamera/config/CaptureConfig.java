package com.dalveren.sz.mediacamera.config;

/**
 * Camera capture and video encoder settings: codec, profile, bit rates (current, max, min),
 * frame rate, key-frame interval, frame size and the encoder preset.
 */
public class CaptureConfig {
    public String mime;
    public int profile;
    public int level;
    public int gopSize;
    public int bitRate;
    public int maxBitRate;
    public int minBitRate;
    public int frameRate;
    public int width;
    public int height;
    public String preset;
    public int keyFrameIntervalSec;
    public boolean useCamera1;
    public String codecName;
    public boolean frontFacing = true;

    public CaptureConfig(String mime, int profile, int level, int gopSize, int bitRate, int maxBitRate,
                         int minBitRate, int frameRate, int width, int height, String preset,
                         int keyFrameIntervalSec, boolean useCamera1, String codecName) {
        this.mime = mime;
        this.profile = profile;
        this.level = level;
        this.gopSize = gopSize;
        this.bitRate = bitRate;
        this.maxBitRate = maxBitRate;
        this.minBitRate = minBitRate;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
        this.preset = preset;
        this.keyFrameIntervalSec = keyFrameIntervalSec;
        this.useCamera1 = useCamera1;
        this.codecName = codecName;
    }
}
