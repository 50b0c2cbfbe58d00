package com.dalveren.sz.mediasdk.config;

/**
 * The camera settings the camera page keeps while it is open: flash and which camera faces.
 */
public class SaveConfig {

    private boolean flashOn;
    private boolean frontCamera;

    public boolean isFlashOn() {
        return flashOn;
    }

    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
