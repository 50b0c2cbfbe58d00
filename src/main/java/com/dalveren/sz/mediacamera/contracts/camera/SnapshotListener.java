package com.dalveren.sz.mediacamera.contracts.camera;

import android.graphics.Bitmap;

/**
 * Receives a captured preview frame, or null when the capture failed. The media SDK's snapshot
 * saver (mediasdk.camera.BitmapSaver) is the one implementation.
 */
public interface SnapshotListener {
    void onBitmapCaptured(Bitmap bitmap);
}
