package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Starts encoding the current segment into filePath on the camera engine.
 */
public final class StartRecordTask implements Runnable {
    public final CameraController controller;
    public final String filePath;

    public StartRecordTask(CameraController controller, String filePath) {
        this.controller = controller;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        if (!controller.cameraEngine.startRecord(filePath)) {
            FeatureToggle2.logError(CameraController.TAG, "start record failed: " + filePath);
        }
    }
}
