package com.dalveren.iv.inhousefacedetection;

import android.graphics.PointF;

/**
 * Plain stand-in for the in-house face detection engine (a device ML library, not rebuilt here):
 * one face found in a frame, its eyes' midpoint, their distance and the confidence.
 */
public class Face {
    public final PointF midPoint;
    public final float eyesDistance;
    public final float confidence;

    public Face(PointF midPoint, float eyesDistance, float confidence) {
        this.midPoint = midPoint;
        this.eyesDistance = eyesDistance;
        this.confidence = confidence;
    }
}
