/*
 * When the camera delivers a bitmap, BitmapSaver hands it to the media utils saver of the same
 * name with the view's size and the output path. A null bitmap does not save anything; it reports
 * failure through CaptureFailTask. The save runs through bolts callInBackground, so
 * onBitmapCaptured returns before any file is written.
 */
package com.dalveren.sz.mediasdk.camera;

import android.graphics.Bitmap;

import com.dalveren.sz.mediacamera.contracts.camera.SnapshotListener;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;


/**
 * Saves a captured snapshot into the folder outputPath, sized to the camera view's current measured size, and
 * reports through the snapshot callback.
 */
public final class BitmapSaver implements SnapshotListener {
    public final CameraController controller;
    public final CameraController.SnapshotCallback callback;
    public final String outputPath;

    @Override
    public final void onBitmapCaptured(Bitmap bitmap) {
        CameraController controller = this.controller;
        CameraController.SnapshotCallback callback = this.callback;
        String outputPath = this.outputPath;
        // A null bitmap means the capture failed. runOnMainThread runs CaptureFailTask at once on
        // the main thread and posts it from any other thread.
        if (bitmap == null) {
            controller.runOnMainThread(new CaptureFailTask(callback));
            return;
        }
        // The size is read on the calling thread at capture time. Android reports 0 for a view
        // that has not been measured yet.
        int measuredWidth = controller.cameraView.getMeasuredWidth();
        int measuredHeight = controller.cameraView.getMeasuredHeight();
        BitmapCallback bitmapCallback = new BitmapCallback(controller, callback);
        String tag = BitmapLoader.TAG;
        // The saver is queued on bolts' background executor and its result is not awaited. Its
        // outcome comes back only through bitmapCallback.
        bolts.Task.callInBackground(new com.dalveren.sz.mediasdk.mediautils.utils.BitmapSaver(
                bitmap,
                measuredWidth,
                measuredHeight,
                outputPath,
                bitmapCallback
        ));
    }

    public BitmapSaver(CameraController controller, CameraController.SnapshotCallback callback, String outputPath) {
        this.controller = controller;
        this.callback = callback;
        this.outputPath = outputPath;
    }
}
