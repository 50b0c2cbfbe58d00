/*
 * A Runnable that makes the controller's camera engine apply its camera configuration when run.
 * cameraEngine must already be set.
 */
package com.dalveren.sz.mediasdk.camera;

public final class CameraReleaseTask implements Runnable {
    public final CameraController controller;

    @Override
    public final void run() {
        controller.cameraEngine.applyCameraConfig();
    }

    public CameraReleaseTask(CameraController controller) {
        this.controller = controller;
    }
}
