package com.dalveren.sz.mediacamera.video.bufferrender;

import com.dalveren.sz.graphics.GlProgram;

import java.nio.FloatBuffer;

/**
 * YuvRenderer's GL state: the YUV program and its handles, the quad (x, y, z, u, v per corner, as a
 * triangle strip) and the Y and UV textures, built on the first frame.
 */
public class YuvBufferState {
    public boolean initialized;
    public GlProgram program;
    public int positionHandle = -1;
    public int texCoordHandle = -1;
    public int cameraMatrixHandle = -1;
    public int modelMatrixHandle = -1;
    public int stMatrixHandle = -1;
    public int yTextureHandle = -1;
    public int uvTextureHandle = -1;
    public final float[] vertexData = {
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f,
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f};
    public FloatBuffer vertexBuffer;
    public int yTextureId;
    public int uvTextureId;
}
