package com.dalveren.sz.videoengine;

/** An export or playback failure of the video engine. */
public class SSZMediaLibException extends Exception {
    public SSZMediaLibException(String message) {
        super(message);
    }
}
