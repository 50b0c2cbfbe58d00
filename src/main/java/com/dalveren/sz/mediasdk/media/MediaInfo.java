package com.dalveren.sz.mediasdk.media;

/**
 * A video file's metadata as read by MediaSdkUtils.getMediaInfo: duration in ms, size as shown
 * (after rotation), rotation in degrees, bitrate in kbit/s and frame rate.
 */
public class MediaInfo {
    public int duration;
    public int width;
    public int height;
    public int rotation;
    public int bitRate;
    public int frameRate;
}
