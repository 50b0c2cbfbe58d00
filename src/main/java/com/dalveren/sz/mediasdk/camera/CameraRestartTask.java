/*
 * Runnable that pauses and stops recording under the controller's lock, then posts a task that
 * re-enables the take button.
 */
package com.dalveren.sz.mediasdk.camera;

public final class CameraRestartTask implements Runnable {
  public final CameraController controller;
  public final CameraController.ConfigListener callback;

  public CameraRestartTask(CameraController controller, CameraController.ConfigListener callback) {
    this.controller = controller;
    this.callback = callback;
  }

  @Override
  public final void run() {
    CameraController controller = this.controller;
    CameraController.ConfigListener callback = this.callback;
    // Same lock as MuxerResumeTask, so this stop and a resume never interleave.
    synchronized (controller) {
      controller.cameraEngine.pauseRecord();
      controller.cameraEngine.stopRecord();
      controller.post(new EnableCameraButtonTask(callback));
    }
  }
}
