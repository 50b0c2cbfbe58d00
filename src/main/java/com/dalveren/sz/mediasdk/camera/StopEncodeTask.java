package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Ends the segment being recorded; the engine's encoder events then report the finished file to
 * the controller's listener.
 */
public final class StopEncodeTask implements Runnable {
    public final CameraController controller;
    public final CameraController.ConfigListener callback;

    public StopEncodeTask(CameraController controller, CameraController.ConfigListener callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FeatureToggle2.logInfo(CameraController.TAG, "stop encode");
        controller.cameraEngine.stopRecord();
    }
}
