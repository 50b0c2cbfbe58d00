package com.dalveren.videorecorder.utils;

/** What a media file is: video or image, its size, rotation and duration (ms). */
public class MediaFileInfo {
    public final String path;
    public final boolean isVideo;
    public int width;
    public int height;
    public int rotation;
    public long durationMs;

    public MediaFileInfo(String path, boolean isVideo) {
        this.path = path;
        this.isVideo = isVideo;
    }
}
