package com.dalveren.sz.mediasdk.data;

/**
 * Where a view of the camera page sits, relative to the page's container (pixels).
 */
public class SSZViewRect {

    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public SSZViewRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "SSZViewRect{" + x + ", " + y + ", " + width + "x" + height + "}";
    }
}
