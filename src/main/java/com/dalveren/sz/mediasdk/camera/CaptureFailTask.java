/*
 * Runnable that only logs a capture failure, and only when a snapshot callback was given; it never
 * calls that callback.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class CaptureFailTask implements Runnable {
  public final CameraController.SnapshotCallback callback;

  public CaptureFailTask(CameraController.SnapshotCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    if (callback != null) {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: capture picture fail");
    }
  }
}
