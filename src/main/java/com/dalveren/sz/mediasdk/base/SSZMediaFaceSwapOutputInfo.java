package com.dalveren.sz.mediasdk.base;

/**
 * The face-swapped frame the native code writes: the address of its pixels, their byte size and
 * the frame's width and height. A data address or size of 0 means there is no frame.
 */
public class SSZMediaFaceSwapOutputInfo {
    private long data;
    private int size;
    private int width;
    private int height;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
