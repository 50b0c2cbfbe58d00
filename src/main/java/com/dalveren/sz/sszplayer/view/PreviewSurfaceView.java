/*
 * A SurfaceView that shows player video through an EglRenderer and acts as the player's
 * RenderView. SurfaceHolder callbacks on the main thread hand the window surface to the render
 * thread and report its size. On destroy they block until the EGL surface is released. The
 * RenderView calls pass video size, mode, rotation, seeks and effects on to the renderer, mostly
 * as tasks posted to its handler under its lock. release() tears everything down and blocks until
 * that is done.
 */
package com.dalveren.sz.sszplayer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.render.RenderView;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.concurrent.CountDownLatch;

public class PreviewSurfaceView extends SurfaceView
        implements SurfaceHolder.Callback, RenderView {
    public final String resourceName;
    public final EglRenderer renderer;

    public PreviewSurfaceView(Context context) {
        super(context);
        // The view has no id yet at this point, so the lookup fails and the prefix is empty.
        this.resourceName = this.getResourceName();
        this.renderer = new EglRenderer(this.resourceName, context);
        this.getHolder().addCallback(this);
        // Layers this surface above an ordinary SurfaceView but below the window's own views.
        this.setZOrderMediaOverlay(true);
    }


    /**
     * Returns the entry name followed by ": " for use as a thread-name prefix, or an empty string
     * when the id has no resource entry.
     */
    private String getResourceName() {
        try {
            return this.getResources().getResourceEntryName(this.getId()) + ": ";
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }


    @Override
    public void setVideoSize(int width, int height, int rotation) {
        EglRenderer renderer = this.renderer;
        synchronized (renderer.lock) {
            if (rotation != 90 && rotation != 270) {
                renderer.viewWidth = width;
                renderer.viewHeight = height;
            } else {
                renderer.viewWidth = height;
                renderer.viewHeight = width;
            }

            renderer.rotation = rotation;
            renderer.requestRedraw();
        }
    }

    @Override
    public void setPlayer(BasePlayer player) {
        // Makes the next drawFrame draw nothing while the player is switched.
        this.renderer.drawPending = true;
        player.setVideoFrameMetadataListener(this.renderer);
        // When a texture already exists, the player is reset and given a new Surface on the same
        // SurfaceTexture, after the old Surface is released.
        if (this.renderer.textureHolder.isReady()) {
            player.reset();
            EglRenderer.ExternalTextureHolder holder = this.renderer.textureHolder;
            if (this.renderer.textureHolder.surface != null) {
                holder.surface.release();
            }
            this.renderer.textureHolder.surface = new Surface(holder.surfaceTexture);
            player.setSurface(this.renderer.textureHolder.surface);
        } else {
            // Otherwise the holder keeps the player and is posted to create the texture; if EGL is
            // not up yet, SurfaceDrawTask runs the holder again after binding the surface.
            this.renderer.textureHolder.pendingPlayer = player;
            synchronized (renderer.lock) {
                if (this.renderer.handler != null) {
                    this.renderer.handler.post(this.renderer.textureHolder);
                }
            }
        }
        // Posted in both cases, after any holder task, so the stored sizes are zeroed on the
        // render thread.
        Runnable task = new CounterResetTask(this.renderer);
        synchronized (this.renderer.lock) {
            if (this.renderer.handler != null) {
                this.renderer.handler.post(task);
            }
        }
    }

    @Override
    public void seekTo(long pos) {
        // Runs on the render thread in queue order with other render work.
        if (this.renderer.handler != null) {
            this.renderer.handler.post(new PositionUpdater(this.renderer, pos));
        }
    }

    @Override
    public Bitmap snapshot() {
        Object surface = this.renderer.pendingSurfaceTask.pendingSurface;
        if (surface instanceof Surface && Build.VERSION.SDK_INT >= 24) {
            CountDownLatch latch = new CountDownLatch(1);
            Bitmap bitmap = Bitmap.createBitmap(this.renderer.eglBase.getWidth() / 4,
                    this.renderer.eglBase.getHeight() / 4, Bitmap.Config.RGB_565);
            PixelCopy.request((Surface) surface, bitmap, new PixelCopyListener(
                    latch), this.renderer.handler);

            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return bitmap;
        } else {
            return null;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Renderable getRenderInfo() {
        return this.renderer.pipeline != null ? this.renderer.pipeline.filterChain.getRenderable() : null;
    }

    @Override
    public void release() {
        EglRenderer renderer = this.renderer;
        FeatureToggle2.log("SSZVideoPlayerEgl", "Releasing.");
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (renderer.lock) {
            if (renderer.handler == null) {
                FeatureToggle2.log("SSZVideoPlayerEgl", "Already released");
                return;
            }
            renderer.pendingSurfaceTask.clearSurface(null);
            renderer.handler.postAtFrontOfQueue(new EglReleaser(renderer, latch));
            Looper looper = renderer.handler.getLooper();
            renderer.handler.post(new LooperQuitter(looper));
            renderer.handler = null;
        }
        ChatNetworkUtils.awaitUninterruptibly(latch);
        FeatureToggle2.log("SSZVideoPlayerEgl", "Releasing done.");
    }

    @Override
    public void setEffectInfo(Renderable info) {
        // Called on the caller's thread; it is not posted to the render thread.
        if (this.renderer.pipeline != null) {
            this.renderer.pipeline.addRenderable(info);
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void setRenderMode(int renderMode) {
        EglRenderer renderer = this.renderer;
        synchronized (renderer.lock) {
            // Redraws only when the mode actually changes.
            if (renderMode != this.renderer.renderMode) {
                this.renderer.renderMode = renderMode;
                this.renderer.requestRedraw();
            }

        }
    }

    @Override
    public void setRenderRotation(int rotation) {
        EglRenderer renderer = this.renderer;
        synchronized (renderer.lock) {
            // Stores the new rotation and redraws only when it changes.
            if (rotation != renderer.renderRotation) {
                renderer.renderRotation = rotation;
                renderer.requestRedraw();
            }

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ChatNetworkUtils.assertMainThread();
        FeatureToggle2.log("SSZPreviewRendererView", "surfaceChanged: format: " + format + " size: " + width + "x" + height);
        EglRenderer renderer = this.renderer;
        synchronized (renderer.lock) {
            // Records the window size; the redraw passes it to the pipeline's layout.
            renderer.surfaceWidth = width;
            renderer.surfaceHeight = height;
            renderer.requestRedraw();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ChatNetworkUtils.assertMainThread();
        EglRenderer renderer = this.renderer;
        Surface surface = holder.getSurface();
        EglRenderer.SurfaceDrawTask task = renderer.pendingSurfaceTask;
        // Stored under the task's own monitor, the one its run and clearSurface use, before the
        // task is posted to bind EGL.
        synchronized (task) {
            task.pendingSurface = surface;
        }
        synchronized (renderer.lock) {
            if (renderer.handler != null) {
                renderer.handler.post(renderer.pendingSurfaceTask);
            }

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ChatNetworkUtils.assertMainThread();
        CountDownLatch latch = new CountDownLatch(1);
        EglRenderer renderer = this.renderer;
        Runnable onDone = new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        };
        FeatureToggle2.log("VIVIEN", "before releaseEglSurfce");
        // Clears any pending skip so the first draw on a later surface is not dropped.
        renderer.drawPending = false;
        renderer.pendingSurfaceTask.clearSurface((Object) null);
        if (renderer.handler != null) {
            renderer.handler.postAtFrontOfQueue(new SurfaceReleaseTask(renderer, onDone));
        } else {
            onDone.run();
        }
        ChatNetworkUtils.awaitUninterruptibly(latch);
    }
}
