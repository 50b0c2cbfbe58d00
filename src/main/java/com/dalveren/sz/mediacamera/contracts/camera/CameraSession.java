package com.dalveren.sz.mediacamera.contracts.camera;

/** An open camera: flash and zoom. */
public interface CameraSession {
    void setFlashOn(boolean on);

    void setZoom(float zoom);

    void stop();
}
