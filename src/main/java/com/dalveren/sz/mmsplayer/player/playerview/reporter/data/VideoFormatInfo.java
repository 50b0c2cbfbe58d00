package com.dalveren.sz.mmsplayer.player.playerview.reporter.data;

/** The video format a player decodes: codec, mime type and size. */
public class VideoFormatInfo {
    public final String codecName;
    public final String mimeType;
    public final int width;
    public final int height;

    public VideoFormatInfo(String codecName, String mimeType, int width, int height) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }
}
