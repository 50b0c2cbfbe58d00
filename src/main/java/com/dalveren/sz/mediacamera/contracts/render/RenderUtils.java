package com.dalveren.sz.mediacamera.contracts.render;

import android.opengl.GLES20;

/** GL state shared by render targets. */
public final class RenderUtils {
    private RenderUtils() {
    }

    /** Draws to the window again (framebuffer 0) with blending off, as targets expect. */
    public static void applyTarget(RenderTarget target) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
