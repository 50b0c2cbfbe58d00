/*
 * Tears down the GL and EGL state of an EglRenderer on its render thread, then releases the latch
 * that PreviewSurfaceView.release waits on. It first makes sure an EGL context is current, since
 * deleting textures and programs needs one. It then frees the pipeline's filters, framebuffer
 * pool, queued tasks and all GL programs, then the external texture with its SurfaceTexture and
 * Surface, and last detaches and releases the EGL wrapper.
 */
package com.dalveren.sz.sszplayer.view;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.mediaplayer.viewrender.ViewRenderer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.videorecorder.mediasdk.MediaResource;

import java.util.concurrent.CountDownLatch;

public final class EglReleaser implements Runnable {
    public final EglRenderer renderer;
    public final CountDownLatch latch;

    public EglReleaser(EglRenderer renderer, CountDownLatch latch) {
        this.renderer = renderer;
        this.latch = latch;
    }

    @Override
    public final void run() {
        EglRenderer renderer = this.renderer;
        CountDownLatch latch = this.latch;
        // If the surface was already released, eglBase exists but is not initialized, so it is
        // brought up and made current only to give the deletes below a context.
        if (renderer.eglBase != null && !renderer.eglBase.isInitialized()) {
            renderer.eglBase.init();
            renderer.eglBase.makeCurrent();
        }

        ViewRenderer pipeline = renderer.pipeline;
        if (pipeline != null) {
            pipeline.filterChain.release();
            MediaResource resource = pipeline.renderState.framebufferPool;
            if (resource != null) {
                resource.release();
            }
            synchronized (pipeline.pendingTasks) {
                pipeline.pendingTasks.clear();
            }
            GlProgram.releaseAll();
        }

        EglRenderer.ExternalTextureHolder holder = renderer.textureHolder;
        if (holder != null) {
            int textureId = holder.textureId;
            // The value -1 marks a texture already deleted and also makes isReady false, so no
            // later draw samples the freed id.
            if (textureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                holder.textureId = -1;
            }
            SurfaceTexture surfaceTexture = holder.surfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.release();
                holder.surfaceTexture = null;
            }
            Surface surface = holder.surface;
            if (surface != null) {
                surface.release();
                holder.surface = null;
            }
            // Dropping a waiting player means no later holder run hands it a Surface.
            holder.pendingPlayer = null;
        }

        if (renderer.eglBase != null) {
            FeatureToggle2.log("SSZVideoPlayerEgl", "eglBase detach and release.");
            renderer.eglBase.detach();
            renderer.eglBase.release();
            // With eglBase null, drawFrame, requestRedraw and the frame callback all skip drawing.
            renderer.eglBase = null;
        }
        FeatureToggle2.log("VIVIEN", "eglBase destory");
        // Counting down last lets release() return only after every step above has run.
        latch.countDown();
    }
}
