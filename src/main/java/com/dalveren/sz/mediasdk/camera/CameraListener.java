/*
 * Type of the controller's listener. CameraActionHandler acts only when it is a
 * TakeCameraStateListener.
 */
package com.dalveren.sz.mediasdk.camera;

public interface CameraListener {
}
