package com.dalveren.sz.mediacamera.graphics;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.camera.SnapshotListener;

/** A still capture waiting for the next drawn frame: who gets the bitmap and which camera shot it. */
public class CaptureRequest {
    public final SnapshotListener bitmapSaver;
    public final float ratio;
    public final CameraCapturer camera;

    public CaptureRequest(SnapshotListener bitmapSaver, float ratio, CameraCapturer camera) {
        this.bitmapSaver = bitmapSaver;
        this.ratio = ratio;
        this.camera = camera;
    }
}
