package com.dalveren.sz.mediacamera.render;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.dalveren.sz.graphics.GraphicsResources;
import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.mediacamera.contracts.PreviewFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.graphics.CaptureRequest;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Draws the camera preview on its own render thread: the newest frame waits in pendingFrame and
 * {@link RenderFrameTask} draws it through the render target onto the window surface, at most
 * at the set frame rate. Still captures queue in callbacks and are served from the next frame.
 */
public class EglRenderer {
    public static final String TAG = "SSZEglRenderer";
    public static final long STATS_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5);

    public final String name;
    public final Context context;
    public final Object handlerLock = new Object();
    public Handler renderHandler;
    public EglRender eglBase;
    public RenderTarget renderTarget;
    public GraphicsResources graphicsResources = new GraphicsResources();
    public GlFramebuffer framebuffer;
    public FrameRenderer frameRenderer;
    public final List<CaptureRequest> callbacks = new ArrayList<>();

    public final Object frameLock = new Object();
    public PreviewFrame pendingFrame;

    public final Object fpsLock = new Object();
    public long minFrameIntervalNanos;
    public long nextFrameNanos;

    public final Object statsLock = new Object();
    public long statisticsStartNs;
    public int framesReceived;
    public int framesDropped;
    public int frameCount;
    public long totalRenderNanos;
    public long totalSwapNanos;

    public final SurfaceCreationTask surfaceCreationTask = new SurfaceCreationTask();
    public final Runnable renderFrameTask = new RenderFrameTask(this);
    public final Runnable logStatisticsTask = new Runnable() {
        @Override
        public void run() {
            logStatistics();
            synchronized (handlerLock) {
                if (renderHandler != null) {
                    renderHandler.removeCallbacks(this);
                    renderHandler.postDelayed(this, STATS_INTERVAL_MS);
                }
            }
        }
    };

    /** Makes an EGL window surface for the pending surface, once the EGL base exists. */
    public class SurfaceCreationTask implements Runnable {
        public Object surface;

        public synchronized void setSurface(Object surface) {
            this.surface = surface;
        }

        @Override
        public synchronized void run() {
            if (surface == null || eglBase == null || eglBase.isInitialized()) {
                return;
            }
            if (surface instanceof Surface) {
                eglBase.createWindowSurface((Surface) surface);
            } else if (surface instanceof android.graphics.SurfaceTexture) {
                eglBase.createWindowSurface((android.graphics.SurfaceTexture) surface);
            } else {
                throw new IllegalStateException("Invalid surface: " + surface);
            }
            eglBase.makeCurrent();
        }
    }

    public EglRenderer(String name, Context context, RenderTarget renderTarget) {
        this.name = name;
        this.context = context;
        this.renderTarget = renderTarget;
    }

    /** Starts the render thread with an EGL context sharing the given one. */
    public void init(EglRender.EglContext sharedContext, int[] configAttributes) {
        synchronized (handlerLock) {
            if (renderHandler != null) {
                throw new IllegalStateException(name + "Already initialized");
            }
            FeatureToggle2.logInfo(TAG, "Initializing EglRenderer");
            HandlerThread thread = new HandlerThread(name + "EglRenderer");
            thread.start();
            renderHandler = new Handler(thread.getLooper());
            renderHandler.post(new CreateEglBaseTask(this, sharedContext, configAttributes));
            resetStatistics(System.nanoTime());
            renderHandler.postDelayed(logStatisticsTask, STATS_INTERVAL_MS);
        }
    }

    public void createEglSurface(Object surface) {
        surfaceCreationTask.setSurface(surface);
        postToRenderThread(surfaceCreationTask);
    }

    /** Drops the window surface; the callback runs once that is done (or at once after release). */
    public void releaseEglSurface(Runnable completionCallback) {
        surfaceCreationTask.setSurface(null);
        synchronized (handlerLock) {
            if (renderHandler != null) {
                renderHandler.removeCallbacks(surfaceCreationTask);
                renderHandler.postAtFrontOfQueue(new ReleaseSurfaceTask(this, completionCallback));
                return;
            }
        }
        completionCallback.run();
    }

    /** Frees GL work on the render thread, waits for it, and ends the thread. */
    public void release() {
        FeatureToggle2.logInfo(TAG, "Releasing.");
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (handlerLock) {
            if (renderHandler == null) {
                FeatureToggle2.logInfo(TAG, "Already released");
                return;
            }
            renderHandler.removeCallbacks(logStatisticsTask);
            renderHandler.removeCallbacks(surfaceCreationTask);
            surfaceCreationTask.setSurface(null);
            renderHandler.postAtFrontOfQueue(new ReleaseRendererTask(this, latch));
            renderHandler.post(new QuitLooperTask(renderHandler.getLooper()));
            renderHandler = null;
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (frameLock) {
            if (pendingFrame != null) {
                pendingFrame.recycle();
                pendingFrame = null;
            }
        }
        FeatureToggle2.logInfo(TAG, "Releasing done.");
    }

    /** Limits drawing to fps frames a second; 0 pauses, Float.POSITIVE_INFINITY draws all. */
    public void setFpsReduction(float fps) {
        synchronized (fpsLock) {
            long previous = minFrameIntervalNanos;
            minFrameIntervalNanos = fps <= 0 ? Long.MAX_VALUE : (long) (TimeUnit.SECONDS.toNanos(1) / fps);
            if (minFrameIntervalNanos != previous) {
                nextFrameNanos = System.nanoTime();
            }
        }
    }

    /** Queues a still capture of the next drawn frame. */
    public void addFrameCapture(CaptureRequest request) {
        postToRenderThread(() -> callbacks.add(request));
    }

    /** Takes a new frame; a frame still waiting is dropped for it. */
    public void renderFrame(PreviewFrame frame) {
        synchronized (statsLock) {
            framesReceived++;
        }
        boolean dropOld;
        synchronized (handlerLock) {
            if (renderHandler == null) {
                frame.recycle();
                return;
            }
            synchronized (frameLock) {
                dropOld = pendingFrame != null;
                if (dropOld) {
                    pendingFrame.recycle();
                }
                pendingFrame = frame;
                renderHandler.post(renderFrameTask);
            }
        }
        if (dropOld) {
            synchronized (statsLock) {
                framesDropped++;
            }
        }
    }

    public void postToRenderThread(Runnable runnable) {
        synchronized (handlerLock) {
            if (renderHandler != null) {
                renderHandler.post(runnable);
            }
        }
    }

    public void resetStatistics(long nowNs) {
        synchronized (statsLock) {
            statisticsStartNs = nowNs;
            framesReceived = 0;
            framesDropped = 0;
            frameCount = 0;
            totalRenderNanos = 0;
            totalSwapNanos = 0;
        }
    }

    void logStatistics() {
        long now = System.nanoTime();
        synchronized (statsLock) {
            long elapsed = now - statisticsStartNs;
            if (elapsed <= 0) {
                return;
            }
            float fps = frameCount * TimeUnit.SECONDS.toNanos(1) / (float) elapsed;
            FeatureToggle2.logInfo(TAG, name + "Frames received: " + framesReceived + ". Dropped: " + framesDropped
                    + ". Rendered: " + frameCount + ". Render fps: " + fps
                    + ". Average render time: " + (frameCount > 0 ? totalRenderNanos / frameCount / 1000 : 0) + " us"
                    + ". Average swap time: " + (frameCount > 0 ? totalSwapNanos / frameCount / 1000 : 0) + " us.");
            resetStatistics(now);
        }
    }
}
