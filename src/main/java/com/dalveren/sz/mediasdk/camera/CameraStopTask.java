/*
 * Runnable that closes the camera engine and opens it again; CameraEventHandler posts it once
 * after a connect failure.
 */
package com.dalveren.sz.mediasdk.camera;

public final class CameraStopTask implements Runnable {
  public final CameraController controller;

  public CameraStopTask(CameraController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    CameraController controller = this.controller;
    controller.cameraEngine.closeCamera();
    controller.cameraEngine.openCamera();
  }
}
