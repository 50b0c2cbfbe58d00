package com.dalveren.sz.mediacamera.contracts.render;

import android.opengl.GLES20;

import com.dalveren.videorecorder.mediasdk.GlFramebuffer;

/**
 * The framebuffers a frame's renderers draw into: three of them, so that a renderer can draw into
 * one while reading the textures of the others (the ones it names as in use).
 */
public class FramebufferPool {
    public final GlFramebuffer[] buffers = {new GlFramebuffer(GLES20.GL_RGBA), new GlFramebuffer(GLES20.GL_RGBA),
            new GlFramebuffer(GLES20.GL_RGBA)};

    /** A framebuffer of the size whose texture is none of the textures in use. */
    public GlFramebuffer acquire(int width, int height, int... inUseTextures) {
        GlFramebuffer free = buffers[buffers.length - 1];
        search:
        for (GlFramebuffer buffer : buffers) {
            for (int texture : inUseTextures) {
                if (buffer.textureId != -1 && buffer.textureId == texture) {
                    continue search;
                }
            }
            free = buffer;
            break;
        }
        free.setSize(width, height);
        return free;
    }

    public GlFramebuffer acquireFramebuffer(int width, int height, int... inUseTextures) {
        return acquire(width, height, inUseTextures);
    }

    public int releaseTexture(GlFramebuffer buffer) {
        return release(buffer);
    }

    /** The texture drawn into the framebuffer, for the next renderer. */
    public int release(GlFramebuffer buffer) {
        return buffer.textureId;
    }
}
