package com.dalveren.sz.graphics;

/**
 * An RGBA colour with components in 0..1, as GL clear colours take them.
 */
public final class Color2 {
    /** Opaque black. */
    public static final Color2 DEFAULT = new Color2(0f, 0f, 0f, 1f);
    /** The light grey behind exported frames. */
    public static final Color2 BACKGROUND = new Color2(0.98f, 0.98f, 0.98f, 1f);

    public final float r;
    public final float g;
    public final float b;
    public final float a;

    public Color2(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
