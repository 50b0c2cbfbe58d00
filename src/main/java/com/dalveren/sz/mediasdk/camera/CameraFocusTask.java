/*
 * Runnable that puts the camera focus at the screen centre, both as a pixel point and as the ratio
 * 0.5, 0.5.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class CameraFocusTask implements Runnable {
  public final CameraController controller;

  public CameraFocusTask(CameraController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    // Halves each screen dimension; a 1080 by 2340 screen gives the point 540, 1170.
    controller.cameraView.setFocusPosition(
        FeatureToggle2.getScreenWidth(controller.activity) / 2,
        FeatureToggle2.getScreenHeight(controller.activity, true) / 2
    );
    controller.cameraView.setFocusPointRatio(0.5F, 0.5F);
  }
}
