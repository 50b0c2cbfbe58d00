package com.dalveren.livenesscheckaurora.core;

import android.graphics.Bitmap;

/**
 * The latest camera frame of the liveness check and its timestamp, kept for the native check.
 */
public class FrameBank {
    public Bitmap frame;
    public long frameTimeStamp;

    public FrameBank(Bitmap frame) {
        this.frame = frame;
    }

    public synchronized void setFrame(Bitmap frame) {
        this.frame = frame;
    }

    public synchronized void setFrameTimeStamp(long frameTimeStamp) {
        this.frameTimeStamp = frameTimeStamp;
    }
}
