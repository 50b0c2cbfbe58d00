package com.dalveren.sz.math;

import static org.junit.Assert.assertArrayEquals;

import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SSZMatrix4Test {

    // The renderers flip texture coordinates around the centre: translate, scale, translate back.
    @Test
    public void centredFlipMapsTextureCorners() {
        SSZMatrix4 m = new SSZMatrix4().translate(0.5f, 0.5f, 0f).scale(1f, -1f, 1f).translate(-0.5f, -0.5f, 0f);
        float[] out = new float[4];
        Matrix.multiplyMV(out, 0, m.val, 0, new float[]{0f, 0f, 0f, 1f}, 0);
        assertArrayEquals(new float[]{0f, 1f, 0f, 1f}, out, 1e-6f);

        m.idt().rotate(SSZVector3.Z, -90f);
        Matrix.multiplyMV(out, 0, m.val, 0, new float[]{1f, 0f, 0f, 1f}, 0);
        assertArrayEquals(new float[]{0f, -1f, 0f, 1f}, out, 1e-6f);
    }
}
