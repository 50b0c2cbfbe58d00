/*
 * Holds the take fragment for the camera controller's config callbacks and declares no callback
 * methods here.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.camera.CameraController;

public final class TakeCameraCallback implements CameraController.ConfigListener {

  public final SSZMediaTakeFragment fragment;

  public TakeCameraCallback(SSZMediaTakeFragment fragment) {
    this.fragment = fragment;
  }

}
