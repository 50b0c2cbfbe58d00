package com.dalveren.videorecorder.videoengine;

/** How a track's pictures are cropped: -1 not at all, 0 to 9:16, any other value to 1:1. */
public class AspectConfig {
    public int ratioMode = -1;
}
