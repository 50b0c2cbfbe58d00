/*
 * Filter that keeps one offline render engine for a type 6 renderable. On each draw it copies the
 * incoming texture into a pooled framebuffer at preview size, lets the engine render into that
 * same framebuffer for the frame's timestamp, and hands the framebuffer's texture to the next
 * filter. onAction builds or drops the engine when renderables are added and forwards seeks to it.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import com.dalveren.sz.graphics.TextureDrawer;
import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderContext;
import com.dalveren.sz.mediaplayer.contracts.RenderFilter;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;
import com.dalveren.videorecorder.offlinerender.OfflineRenderEngine;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public class ImageSequenceFilter implements RenderFilter {

    public OfflineRenderEngine offlineRender;
    public Renderable currentRenderable;
    public TextureDrawer program = new TextureDrawer(false);

    @Override
    public Renderable getRenderable() {
        return null != offlineRender ? currentRenderable : null;
    }

    @Override
    public void draw(RenderContext state) {
        GlFramebuffer fbo = state.framebufferPool.obtain(state.previewWidth, state.previewHeight, state.textureId);
        fbo.bind();
        // The incoming texture is copied first with the current matrices, so the engine's output
        // is drawn after it.
        program.draw(state.scaleMatrix, state.offsetMatrix, state.texMatrix, state.textureId);
        // A -1 from renderInAction frees the engine; later frames then only copy the texture
        // through.
        if (null != offlineRender && offlineRender.renderInAction(state.timestampNs) == -1) {
            // release when videoRender no longer available
            releaseRender();
        }
        fbo.unbind();
        // recycle yields the texture the next filter reads; the matrices are reset because they
        // are already baked into it.
        state.textureId = state.framebufferPool.recycle(fbo);
        state.scaleMatrix.idt();
        state.offsetMatrix.idt();
        state.texMatrix.idt();
    }

    @Override
    public void onAction(int action, RenderContext state, Object... args) {
        switch (action) {
            case (0): {
                try {
                    if (isClearRequest(args)) {
                        releaseRender();
                    } else {
                        Renderable renderable = (Renderable) args[0];
                        // Renderables of other types leave the current engine untouched.
                        if (renderable.type == 6) {
                            if (renderable.isValid()
                                    && null != state) {
                                releaseRender();
                                // The engine is created at the preview size that is current when
                                // the task runs.
                                offlineRender = renderable.createOfflineRender(state.previewWidth, state.previewHeight);
                                currentRenderable = renderable;
                            } else {
                                releaseRender();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A null or non-Renderable argument throws above and ends with no engine.
                    e.printStackTrace();
                    releaseRender();
                }
                break;
            }
            case (3): {
                try {
                    // The seek position must be a boxed Long; any other argument is logged and
                    // ignored.
                    long startPosition = (long) args[0];
                    if (null != offlineRender) {
                        offlineRender.seekTo(startPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public final void releaseRender() {
        if (null != offlineRender) {
            offlineRender.release();
            offlineRender = null;
        }
        currentRenderable = null;
    }

    @Override
    public void release() {
        releaseRender();
    }

    @Override
    public boolean isClearRequest(Object... args) {
        return FilterHelper.isClearRequest(this, args);
    }

}
