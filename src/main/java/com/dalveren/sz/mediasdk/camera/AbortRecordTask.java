package com.dalveren.sz.mediasdk.camera;

/**
 * Stops the running segment without keeping it; the caller drops the recorded data afterwards.
 */
public final class AbortRecordTask implements Runnable {
    public final CameraController controller;

    public AbortRecordTask(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.cameraEngine.stopRecord();
    }
}
