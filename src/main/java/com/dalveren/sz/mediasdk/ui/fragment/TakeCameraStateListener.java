package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.camera.CameraListener;

/**
 * The take page's camera listener: the camera's record and connect tasks reach the page through
 * it.
 */
public class TakeCameraStateListener implements CameraListener {
    public final SSZMediaTakeFragment fragment;

    public TakeCameraStateListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }
}
