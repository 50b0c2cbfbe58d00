package com.dalveren.sz.mediacamera.video;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.GlProgram;

/**
 * HeadSegmentFilterRender's GL state: the magic's fragment shader and its program, the handles,
 * one buffer with the quad's corners (x, y, z) followed by its texture coordinates, and the
 * shader's parameters (head centre x, y, enlarge scale, mode).
 */
public class HeadSegmentRenderState extends RenderState {
    public static final String TAG = "HeadSegmentRenderState";

    public boolean initialized;
    public String fragmentShader;
    public GlProgram program;
    public int positionHandle = -1;
    public int texCoordsHandle = -1;
    public int humanSampleHandle = -1;
    public int backgroundOrMaskSampleHandle = -1;
    public int maskOrEmptySampleHandle = -1;
    public int paramHandle = -1;
    public final int[] vboIds = new int[1];
    public final int vertexCount = 4;
    public final float[] vertexCoords = {-1f, -1f, 0f, 1f, -1f, 0f, -1f, 1f, 0f, 1f, 1f, 0f};
    public final float[] textureCoords = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    public final float[] params = new float[4];

    @Override
    public void release() {
        super.release();
        if (initialized) {
            GLES20.glDeleteBuffers(vboIds.length, vboIds, 0);
            initialized = false;
        }
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
