package com.dalveren.sz.mediacamera.audio;

/** The background track of a camera recording: file path and start offset in ms. */
public class CameraMusicInfo {
    public String path;
    public int startTime;

    public CameraMusicInfo(String path, int startTime) {
        this.path = path;
        this.startTime = startTime;
    }
}
