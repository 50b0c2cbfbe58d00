package com.dalveren.sz.mediacamera.contracts.camera;

/** Takes a preview buffer back once a listener is done with it, for the camera to fill again. */
public interface CameraCallback {
    void onBufferReleased(byte[] data);
}
