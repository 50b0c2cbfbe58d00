package com.dalveren.sz.mediasdk.config;

/**
 * The camera settings the camera page keeps while it is open: flash and which camera faces,
 * whether the flash is to be turned back on when the camera reconnects, and whether the page has
 * had its first layout fitted.
 */
public class SaveConfig {

    private boolean flashOn;
    private boolean frontCamera;
    private boolean needRecover;
    private boolean firstAdjust = true;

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

    public boolean isNeedRecover() {
        return needRecover;
    }

    public void setNeedRecover(boolean needRecover) {
        this.needRecover = needRecover;
    }

    public boolean isFirstAdjust() {
        return firstAdjust;
    }

    public void markFirstAdjust(boolean firstAdjust) {
        this.firstAdjust = firstAdjust;
    }
}
