/*
 * Runnable that makes the take button usable again through the fragment's tool panel.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.ui.fragment.TakeCameraCallback;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;

public final class EnableCameraButtonTask implements Runnable {
  public final CameraController.ConfigListener callback;

  public EnableCameraButtonTask(CameraController.ConfigListener callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    CameraController.ConfigListener callback = this.callback;
    // A null callback or a missing tool panel skips the call; a callback that is not a
    // TakeCameraCallback fails the cast.
    if (callback != null) {
      SSZMediaToolPanel toolPanel = ((TakeCameraCallback) callback).fragment.toolPanel;
      if (toolPanel != null) {
        toolPanel.getCameraBtnHelper().setTakeEnable(true);
      }
    }
  }
}
