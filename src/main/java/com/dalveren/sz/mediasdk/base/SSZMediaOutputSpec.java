package com.dalveren.sz.mediasdk.base;

/**
 * The size a renderer puts out. The template renderer's native code fills it in.
 */
public class SSZMediaOutputSpec {
    private int outputWidth;
    private int outputHeight;

    public SSZMediaOutputSpec() {
    }

    public SSZMediaOutputSpec(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }
}
