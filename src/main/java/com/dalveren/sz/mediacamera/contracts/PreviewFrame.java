package com.dalveren.sz.mediacamera.contracts;

import com.dalveren.sz.math.SSZMatrix4;

/**
 * One frame on its way to the preview: the GL texture (frameId) with its kind (sequence 10 a 2D
 * texture, 11 the camera's external texture), its transform and raw size and rotation, and the
 * preview buffer when there is one. recycle() hands the frame back to its source.
 */
public class PreviewFrame {
    public static final int SEQUENCE_TEXTURE_2D = 10;
    public static final int SEQUENCE_TEXTURE_OES = 11;

    public int frameId;
    public int sequence;
    public SSZMatrix4 transform;
    public int rawWidth;
    public int rawHeight;
    public int rotation;
    public int format;
    public long timestampNs;
    public byte[] callbackBuffer;
    public Runnable recycler;

    public PreviewFrame(int frameId, int sequence, int rawWidth, int rawHeight, int rotation, long timestampNs) {
        this.frameId = frameId;
        this.sequence = sequence;
        this.rawWidth = rawWidth;
        this.rawHeight = rawHeight;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    /** Width as shown: the raw height for a frame turned a quarter. */
    public int getDisplayWidth() {
        return rotation % 180 == 0 ? rawWidth : rawHeight;
    }

    public int getDisplayHeight() {
        return rotation % 180 == 0 ? rawHeight : rawWidth;
    }

    public void recycle() {
        Runnable current = recycler;
        recycler = null;
        if (current != null) {
            current.run();
        }
    }
}
