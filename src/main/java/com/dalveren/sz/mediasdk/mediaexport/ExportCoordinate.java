package com.dalveren.sz.mediasdk.mediaexport;

/**
 * Where a track is drawn in the exported frame, as fractions of the frame: left, top, width and
 * height. The default covers the whole frame.
 */
public class ExportCoordinate {
    public float x;
    public float y;
    public float width = 1f;
    public float height = 1f;

    public ExportCoordinate() {
    }

    public ExportCoordinate(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "ExportCoordinate{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}
