package com.dalveren.sz.mediacamera.contracts.camera;

/** Opens a camera and streams its frames. */
public interface CameraCapturer {
    void startCapture(int width, int height, int frameRate);

    void stopCapture();

    void switchCamera();

    void dispose();
}
