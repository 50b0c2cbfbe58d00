package com.dalveren.sz.mediacamera.video;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.GlProgram;

/**
 * HumanSegmentFilterRender's GL state: the fragment shader and its program, the handles, one
 * buffer with the quad's corners (x, y, z) followed by its texture coordinates, and the sizes the
 * shader takes: the preview's (vWidth, vHeight) and the background's (bgWidth, bgHeight).
 */
public class HumanSegmentRenderState extends RenderState {
    public static final String TAG = "HumanSegmentRenderState";

    public boolean initialized;
    public String fragmentShader;
    public GlProgram program;
    public int positionHandle = -1;
    public int texCoordsHandle = -1;
    public int textureSampleHandle = -1;
    public int bgSampleHandle = -1;
    public int maskSampleHandle = -1;
    public int vWidthHandle = -1;
    public int vHeightHandle = -1;
    public int bgWidthHandle = -1;
    public int bgHeightHandle = -1;
    public final int[] vboIds = new int[1];
    public final int vertexCount = 4;
    public final float[] vertexCoords = {-1f, -1f, 0f, 1f, -1f, 0f, -1f, 1f, 0f, 1f, 1f, 0f};
    public final float[] textureCoords = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    public float vWidth;
    public float vHeight;
    public float bgWidth;
    public float bgHeight;

    @Override
    public void setPreviewWidth(int previewWidth) {
        super.setPreviewWidth(previewWidth);
        vWidth = previewWidth;
    }

    @Override
    public void setPreviewHeight(int previewHeight) {
        super.setPreviewHeight(previewHeight);
        vHeight = previewHeight;
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        bgWidth = width;
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        bgHeight = height;
    }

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
