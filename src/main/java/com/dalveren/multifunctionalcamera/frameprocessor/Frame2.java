package com.dalveren.multifunctionalcamera.frameprocessor;

import com.otaliastudios.cameraview.size.Size;

/**
 * One NV21 preview frame: its bytes, size, rotation to the user and timestamp.
 */
public class Frame2 {
    public final byte[] data;
    public final Size size;
    public final int rotation;
    public final long time;

    public Frame2(byte[] data, Size size, int rotation, long time) {
        this.data = data;
        this.size = size;
        this.rotation = rotation;
        this.time = time;
    }
}
