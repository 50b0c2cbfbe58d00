package com.dalveren.videorecorder.mediasdk;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * The framebuffers a render pass draws through. Each filter obtains a target other than the
 * texture it reads, and recycling the target hands its texture to the next filter.
 */
public class MediaResource {
    public final List<GlFramebuffer> buffers = new ArrayList<>();
    public final List<GlFramebuffer> inUse = new ArrayList<>();

    /** A free framebuffer of the given size whose texture is not inputTextureId. */
    public GlFramebuffer obtain(int width, int height, int inputTextureId) {
        GlFramebuffer target = null;
        for (GlFramebuffer buffer : buffers) {
            if (!inUse.contains(buffer) && buffer.textureId != inputTextureId) {
                target = buffer;
                break;
            }
        }
        if (target == null) {
            target = new GlFramebuffer(GLES20.GL_RGBA);
            buffers.add(target);
        }
        target.setSize(width, height);
        inUse.add(target);
        return target;
    }

    /** Frees the framebuffer for reuse and returns the texture it holds. */
    public int recycle(GlFramebuffer buffer) {
        inUse.remove(buffer);
        return buffer.textureId;
    }

    public void release() {
        for (GlFramebuffer buffer : buffers) {
            buffer.release();
        }
        buffers.clear();
        inUse.clear();
    }
}
