/*
 * First pass of the pipeline. It draws the input texture into a pooled framebuffer at preview
 * size, rotated about Z by the negated frame rotation, and publishes the framebuffer's texture as
 * the new input. It draws with the texture matrix that renderFrame took from the SurfaceTexture,
 * then resets all matrices so later passes start from identity.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import com.dalveren.sz.graphics.TextureDrawer;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderContext;
import com.dalveren.sz.mediaplayer.contracts.RenderFilter;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public class RotateFilter implements RenderFilter {

    public TextureDrawer program = new TextureDrawer(true);

    @Override
    public void draw(RenderContext state) {
        // runs once per frame, on the first render stage only
        if (state.renderStage == 1) {
            final int previewWidth = state.previewWidth;
            final int previewHeight = state.previewHeight;
            final int mTextureIdIn = state.textureId;
            GlFramebuffer framebuffer = state.framebufferPool.obtain(previewWidth, previewHeight, mTextureIdIn);
            framebuffer.bind();

            // The rotation is applied to the offset matrix, so it turns the quad, not the texture
            // coordinates.
            state.offsetMatrix.rotate(SSZVector3.Z, -state.rotation);
            program.draw(state.scaleMatrix, state.offsetMatrix, state.texMatrix, mTextureIdIn);
            framebuffer.unbind();

            state.textureId = state.framebufferPool.recycle(framebuffer);

            // Stage 2 stops a second draw in the same frame from rotating again; renderFrame sets
            // stage 1 before the next frame.
            state.renderStage = 2;
            state.scaleMatrix.idt();
            state.offsetMatrix.idt();
            state.texMatrix.idt();
        }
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
