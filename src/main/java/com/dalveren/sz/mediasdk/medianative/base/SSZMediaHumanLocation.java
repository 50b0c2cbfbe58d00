package com.dalveren.sz.mediasdk.medianative.base;

/**
 * The body mask the native segmenter writes for one frame: the mask's size. It is valid once the
 * segmenter set a mask size.
 */
public class SSZMediaHumanLocation {
    protected int maskWidth;
    protected int maskHeight;

    public int getMaskWidth() {
        return maskWidth;
    }

    public void setMaskWidth(int maskWidth) {
        this.maskWidth = maskWidth;
    }

    public int getMaskHeight() {
        return maskHeight;
    }

    public void setMaskHeight(int maskHeight) {
        this.maskHeight = maskHeight;
    }

    public boolean isValid() {
        return maskWidth > 0 && maskHeight > 0;
    }

    public void reset() {
        maskWidth = 0;
        maskHeight = 0;
    }
}
