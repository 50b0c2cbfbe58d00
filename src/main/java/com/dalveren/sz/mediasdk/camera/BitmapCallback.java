/*
 * Holds the snapshot callback for a background bitmap save, and is the BitmapLoader.Callback that
 * BitmapSaver hands to the saver.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;

public class BitmapCallback implements BitmapLoader.Callback {
    public final CameraController.SnapshotCallback callback;

    public BitmapCallback(CameraController controller, CameraController.SnapshotCallback callback) {
        this.callback = callback;
    }
}
