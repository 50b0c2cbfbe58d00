package com.dalveren.sz.math;

import android.opengl.Matrix;

/**
 * A 4x4 transform in OpenGL's column-major order (val goes straight to glUniformMatrix4fv).
 * Each operation multiplies onto the current matrix, so the last one applied acts first on a
 * vertex. A new matrix is the identity.
 */
public class SSZMatrix4 {
    public final float[] val = new float[16];

    public SSZMatrix4() {
        idt();
    }

    public SSZMatrix4 idt() {
        Matrix.setIdentityM(val, 0);
        return this;
    }

    public SSZMatrix4 translate(float x, float y, float z) {
        Matrix.translateM(val, 0, x, y, z);
        return this;
    }

    public SSZMatrix4 scale(float x, float y, float z) {
        Matrix.scaleM(val, 0, x, y, z);
        return this;
    }

    /**
     * Rotates by degrees around the axis.
     */
    public SSZMatrix4 rotate(SSZVector3 axis, float degrees) {
        Matrix.rotateM(val, 0, degrees, axis.x, axis.y, axis.z);
        return this;
    }

    /**
     * Makes the transform act around the texture's centre (0.5, 0.5) instead of its origin, as a
     * texture matrix needs: T(0.5, 0.5) * this * T(-0.5, -0.5).
     */
    public SSZMatrix4 adjustOrigin() {
        float[] shift = new float[16];
        float[] result = new float[16];
        Matrix.setIdentityM(shift, 0);
        Matrix.translateM(shift, 0, 0.5f, 0.5f, 0f);
        Matrix.translateM(val, 0, -0.5f, -0.5f, 0f);
        Matrix.multiplyMM(result, 0, shift, 0, val, 0);
        System.arraycopy(result, 0, val, 0, 16);
        return this;
    }
}
