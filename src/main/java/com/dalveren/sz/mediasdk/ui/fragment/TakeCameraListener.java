package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.camera.CameraController;

/**
 * The take page's snapshot callback: once a captured photo is saved, CaptureSuccessNotifier opens
 * the editor for it through this listener's fragment.
 */
public class TakeCameraListener implements CameraController.SnapshotCallback {
    public final SSZMediaTakeFragment fragment;

    public TakeCameraListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }
}
