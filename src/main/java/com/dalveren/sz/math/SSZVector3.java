package com.dalveren.sz.math;

/**
 * A 3D vector; the unit axes serve as rotation axes.
 */
public class SSZVector3 {
    public static final SSZVector3 X = new SSZVector3(1, 0, 0);
    public static final SSZVector3 Y = new SSZVector3(0, 1, 0);
    public static final SSZVector3 Z = new SSZVector3(0, 0, 1);

    public final float x;
    public final float y;
    public final float z;

    public SSZVector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
