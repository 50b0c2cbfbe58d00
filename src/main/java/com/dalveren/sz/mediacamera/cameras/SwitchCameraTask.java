package com.dalveren.sz.mediacamera.cameras;

import com.dalveren.sz.mediacamera.contracts.camera.CameraEventListener;

/** Switches the capturer's camera on the camera thread. */
public final class SwitchCameraTask implements Runnable {
    public final SSZCameraCapturer capturer;
    public final CameraEventListener listener;

    public SwitchCameraTask(SSZCameraCapturer capturer, CameraEventListener listener) {
        this.capturer = capturer;
        this.listener = listener;
    }

    @Override
    public void run() {
        capturer.switchCamera(listener);
    }
}
