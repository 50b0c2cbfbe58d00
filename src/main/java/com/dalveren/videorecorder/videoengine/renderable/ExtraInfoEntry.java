package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.videorecorder.utils.MediaFileInfo;

/**
 * One sticker, text or background item over a span of the video (ms): its kind (12 image, 13 GIF,
 * 15 text, 14 visual background), its resource or text, and how the shared editor draws it.
 */
public class ExtraInfoEntry extends Renderable {
    public String text;
    public MediaFileInfo mediaInfo;
    public int version;
    public SSZCrossPlatformExtraInfo crossPlatformExtraInfo;

    public ExtraInfoEntry(int type, String resourcePath, long startTime, long endTime, MediaFileInfo mediaInfo) {
        super(type, startTime, endTime);
        this.resourcePath = resourcePath;
        this.mediaInfo = mediaInfo;
    }

    public ExtraInfoEntry(int type, long startTime, long endTime, String text, String resourcePath, int version) {
        super(type, startTime, endTime);
        this.text = text;
        this.resourcePath = resourcePath;
        this.version = version;
    }

    @Override
    public boolean isValid() {
        return startTime <= endTime && (resourcePath != null || text != null || crossPlatformExtraInfo != null);
    }
}
