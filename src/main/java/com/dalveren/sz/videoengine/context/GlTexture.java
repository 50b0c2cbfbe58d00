package com.dalveren.sz.videoengine.context;

import android.opengl.GLES20;

/**
 * A GL texture and its kind: 1 a 2D texture, 2 an external (decoder or camera) texture.
 */
public class GlTexture {
    public static final int TYPE_2D = 1;
    public static final int TYPE_EXTERNAL = 2;

    public int textureId;
    public final int type;
    public int width;
    public int height;
    /** Clockwise rotation (degrees) of the picture held. */
    public int rotation;
    /** GL pixel format of the texture's contents, or GL_NONE (0) when not known. */
    public int format;

    public GlTexture(int textureId, int type) {
        this.textureId = textureId;
        this.type = type;
    }

    public void setSize(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void release() {
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
