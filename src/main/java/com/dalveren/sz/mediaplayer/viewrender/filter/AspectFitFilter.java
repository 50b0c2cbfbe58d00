/*
 * Final pass: draws the pipeline's current texture to the default framebuffer at display size.
 * Depending on the render context's scale mode, the texture is either fitted inside the display or
 * cropped to fill it.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.TextureDrawer;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderContext;
import com.dalveren.sz.mediaplayer.contracts.RenderFilter;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public class AspectFitFilter implements RenderFilter {
    public TextureDrawer program = new TextureDrawer(false);

    @Override
    public void draw(RenderContext state) {
        // Binding framebuffer 0 sends the output to the default framebuffer rather than to a
        // pooled one.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        final int displayWidth = state.displayWidth;
        final int displayHeight = state.displayHeight;
        final int previewWidth = state.previewWidth;
        final int previewHeight = state.previewHeight;
        final int scaleMode = state.scaleMode;
        SSZMatrix4 scalematrix = state.scaleMatrix;
        SSZMatrix4 offsetMatrix = state.offsetMatrix;
        SSZMatrix4 texMatrix = state.texMatrix;
        int texture = state.textureId;

        GLES20.glViewport(0, 0, displayWidth, displayHeight);
        final float devicePreviewRatio = 1.0f * previewWidth / previewHeight;
        final float displayRatio = 1.0f * displayWidth / displayHeight;
        scalematrix.idt();
        offsetMatrix.idt();
        // All three matrices start from identity, so any scale mode other than 0 or 1 draws the
        // texture stretched over the whole viewport.
        texMatrix.idt();
        // 1: fit inside the view, 0: crop to fill it
        if (scaleMode == 1) {
            float scaleX, scaleY;
            // Fit example: display 1080 x 1920 (0.5625) and preview 1920 x 1080 (1.778) give
            // scaleY = 0.5625 / 1.778 = 0.316 and scaleX = 1, shrinking the quad vertically and
            // leaving bands above and below.
            if (displayRatio > devicePreviewRatio) {
                scaleX = devicePreviewRatio / displayRatio;
                scaleY = 1;
            } else {
                scaleY = displayRatio / devicePreviewRatio;
                scaleX = 1;
            }
            offsetMatrix.scale(scaleX, scaleY, 1);
        } else if (scaleMode == 0) {
            // Cropping scales the texture coordinates about the centre (0.5, 0.5) instead of the
            // quad, so the quad still fills the viewport and only part of the texture is shown.
            texMatrix.translate(0.5f, 0.5f, 0);
            float scaleX, scaleY;
            if (displayRatio > devicePreviewRatio) {
                scaleX = devicePreviewRatio / displayRatio;
                scaleY = 1;
            } else {
                scaleY = displayRatio / devicePreviewRatio;
                scaleX = 1;
            }
            // The x factor is applied to texture y, and the y factor to texture x.
            texMatrix.scale(scaleY, scaleX, 1);
            texMatrix.translate(-0.5f, -0.5f, 0);
        }

        program.draw(scalematrix, offsetMatrix, texMatrix, texture);

    }

    @Override
    public void release() {
        if (null != program) {
            program.release();
            program = null;
        }
    }

    @Override
    public boolean isClearRequest(Object... args) {
        return FilterHelper.isClearRequest(this, args);
    }

    @Override
    public Renderable getRenderable() {
        return null;
    }

    @Override
    public void onAction(int action, RenderContext state, Object... args) {
        FilterHelper.onAction(this, action, state, args);
    }

}
