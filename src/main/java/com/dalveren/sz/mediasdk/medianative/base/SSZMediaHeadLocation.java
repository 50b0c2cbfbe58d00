package com.dalveren.sz.mediasdk.medianative.base;

/**
 * The head the native segmenter found in one frame: its box (left, top, right, bottom) in the
 * frame of width x height, and the size of the head mask.
 */
public class SSZMediaHeadLocation extends SSZMediaHumanLocation {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int width;
    private int height;
    /** The head's centre in the frame. */
    private int centerX;
    private int centerY;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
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

    @Override
    public boolean isValid() {
        return super.isValid() && right > left && bottom > top;
    }

    @Override
    public void reset() {
        super.reset();
        left = top = right = bottom = 0;
        width = height = 0;
        centerX = centerY = 0;
    }
}
