/*
 * Tears down the GL state held by the renderer, then counts down the latch so a waiting caller can
 * continue. Each resource is released and its field nulled, so a second run skips whatever is
 * already gone. The EGL base is released last because the other releases need its context.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.graphics.GraphicsResources;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;

import java.util.concurrent.CountDownLatch;

public final class ReleaseRendererTask implements Runnable {
    public final EglRenderer renderer;
    public final CountDownLatch latch;

    public ReleaseRendererTask(final EglRenderer renderer, final CountDownLatch latch) {
        this.renderer = renderer;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // GL resources can only be released with a current context
        if (renderer.eglBase != null && !renderer.eglBase.isInitialized()) {
            renderer.eglBase.init();
            renderer.eglBase.makeCurrent();
        }
        final RenderTarget renderTarget = renderer.renderTarget;
        if (renderTarget != null) {
            renderTarget.release();
            renderer.renderTarget = null;
        }
        if (renderer.graphicsResources != null) {
            // Release is a static call; the renderer field only records whether the resources are
            // still held.
            GraphicsResources.release();
            renderer.graphicsResources = null;
        }
        final GlFramebuffer framebuffer = renderer.framebuffer;
        if (framebuffer != null) {
            framebuffer.release();
            renderer.framebuffer = null;
        }
        final FrameRenderer frameRenderer = renderer.frameRenderer;
        if (frameRenderer != null) {
            frameRenderer.release();
            renderer.frameRenderer = null;
        }
        if (renderer.eglBase != null) {
            FeatureToggle2.log("SSZEglRenderer", "eglBase detach and release.");
            renderer.eglBase.detach();
            renderer.eglBase.release();
            renderer.eglBase = null;
        }
        latch.countDown();
    }
}
