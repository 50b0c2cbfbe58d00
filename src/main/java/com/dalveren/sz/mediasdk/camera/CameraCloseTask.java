/*
 * Runnable that stops any recording on the controller's camera engine and then releases the
 * engine, in that order.
 */
package com.dalveren.sz.mediasdk.camera;

public final class CameraCloseTask implements Runnable {
  public final CameraController controller;

  public CameraCloseTask(CameraController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    CameraController controller = this.controller;
    controller.cameraEngine.stopRecord();
    controller.cameraEngine.release();
  }
}
