/*
 * Drives a TextureView preview. The SurfaceTextureListener callbacks start a dedicated GL render
 * thread when a surface appears, pass it size changes, and stop it and wait when the surface is
 * destroyed. That thread coordinates through one static ThreadLock monitor that guards its size,
 * pause, exit and task fields. Each pass it lazily starts its GL context and window surface, then
 * either runs one queued task or has the player draw and swaps, throttled to the frame interval.
 * It reaches the manager only through a weak reference and, however it ends, tears down the GL and
 * native render contexts.
 */
package com.dalveren.sz.sargeras.preview;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.TextureView;

import com.dalveren.sz.sargeras.SSPEditorSession;
import com.dalveren.sz.sargeras.render.SSPEditorGLContext;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspeditor.SSPEditorPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PreviewManager implements TextureView.SurfaceTextureListener {

    /**
     * Must be set before the surface arrives, or no render thread is started; it also supplies the
     * player the thread draws with.
     */
    public NativeRenderContext renderer = null;

    /**
     * Null while no thread runs; cleared only after the thread has confirmed its exit.
     */
    public GLThread glThread = null;

    public SSPEditorPlayer sspVideoPlayer = null;

    public SurfaceTexture surfaceTexture = null;

    /**
     * Read only when a thread is created; 30 gives a 33 ms render interval.
     */
    public double frameRate = 30;

    public boolean mPaused = false;

    // set while the preview view is detached from its window
    public boolean detached = false;

    /**
     * Static, so every GLThread shares this monitor for all its wait and notify calls.
     */
    public static final ThreadLock threadLock = new ThreadLock();

    /**
     * Handed to the render thread so it does not keep this manager reachable.
     */
    public final WeakReference<PreviewManager> weakSelf = new WeakReference<PreviewManager>(this);

    public SSPEditorSession session;

    /**
     * Bumped once per swap by every render thread; nothing here resets it.
     */
    public static final AtomicInteger frameCounter = new AtomicInteger(0);

    public static class GLThread extends Thread {

        /**
         * The interval is truncated to whole milliseconds: 1000 / 30 = 33.33 becomes 33; a rate of
         * 0 gives Infinity, which casts to Long.MAX_VALUE.
         */
        public GLThread(WeakReference<PreviewManager> weakManager, double realFrameRate) {
            super();
            mWidth = 0;
            mHeight = 0;
            mPendingTasks = new ArrayList<Runnable>();
            mWeakManager = weakManager;
            mRenderInterval = (long) (1000.0 / realFrameRate);
        }

        @Override
        public void run() {
            setName("SSPEditorPreviewManager.GLThread" + this.getId());
            SSPEditorLogger
                    .i("SSPEditorPreviewManager.GLThread", "starting tid=" + this.getId());

            // exitThread sits in finally so mExited is set and waiters wake however the loop ends.
            try {
                runRenderLoop();
            } finally {
                threadLock.exitThread(this);
            }
        }

        /**
         * Marks the size dirty under the lock; a call from another thread also wakes the loop from
         * any wait.
         */
        public void setSize(int width, int height) {
            synchronized (threadLock) {
                mWidth = width;
                mHeight = height;
                mSizeChanged = true;
                // the render thread picks the new size up on its next pass
                if (Thread.currentThread() == this) {
                    return;
                }
                threadLock.notifyAll();
            }
        }

        /**
         * Asks the loop to end without waiting for it.
         */
        public void requestExit() {
            synchronized (threadLock) {
                mExitRequested = true;
                threadLock.notifyAll();
            }
        }

        /**
         * Blocks until exitThread sets mExited; an interrupt restores the flag and waiting
         * resumes, so the call does not return before the thread has exited.
         */
        public void requestExitAndWait() {
            SSPEditorLogger.i("SSPEditorPreviewManager.GLThread",
                    "requestExitAndWait in GLThread start");
            synchronized (threadLock) {
                mExitRequested = true;
                threadLock.notifyAll();
                while (!mExited) {
                    try {
                        threadLock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            SSPEditorLogger.i("SSPEditorPreviewManager.GLThread",
                    "requestExitAndWait in GLThread end");
        }

        /**
         * Each pass reads shared state and waits while holding threadLock, then renders outside
         * it. The order is exit check, manager liveness, task dequeue, pause transition, size and
         * throttle.
         */
        public final void runRenderLoop() {
            try {
                mGLContext = new SSPEditorGLContext();
                long renderEndedTime = 0;
                Runnable event = null;
                boolean paused = false;
                int width = 0, height = 0;
                while (true) {
                    boolean sizeChanged;
                    synchronized (threadLock) {
                        if (mExitRequested) {
                            break;
                        }
                        PreviewManager manager = mWeakManager.get();
                        if (manager == null) {
                            break;
                        }
                        // At most one task is held; it stays in event across passes until a
                        // surface is current to run it on.
                        if (event == null && !mPendingTasks.isEmpty()) {
                            event = mPendingTasks.remove(0);
                        }
                        boolean pausestate = mPaused;

                        // Stays true only on passes that consume a new size from setSize.
                        sizeChanged = true;
                        boolean needCallPause = false;
                        // Player pause/resume callbacks fire only on a transition; needCallPause
                        // then skips the throttle so the resuming pass renders at once.
                        if (paused != pausestate) {
                            if (pausestate) {
                                //需要暂停
                                SSPEditorPlayer player = manager.renderer.player;
                                if (player != null) {
                                    player.onRendererPause();
                                }
                            } else {
                                //需要继续
                                SSPEditorPlayer player = manager.renderer.player;
                                if (player != null) {
                                    player.onRendererResume();
                                }
                            }
                            SSPEditorLogger.i("GLThread",
                                    "mPaused is now " + pausestate + " tid=" + getId());
                            paused = pausestate;
                            needCallPause = true;
                        }

                        // While paused the loop sleeps until some notifyAll on threadLock.
                        if (paused && !mExited) {
                            threadLock.wait();
                            continue;
                        }

                        if (mSizeChanged) {
                            width = mWidth;
                            height = mHeight;
                            mSizeChanged = false;
                        } else {
                            sizeChanged = false;
                        }

                        // No usable size yet (width is 0 before the first setSize), so wait
                        // instead of drawing.
                        if (width <= 0 || (height <= 0 && !mExited)) {
                            threadLock.wait();
                            continue;
                        }

                        // throttle rendering to the configured frame interval
                        if (!sizeChanged && !needCallPause && !mExited) {
                            long waitTime =
                                    SystemClock.elapsedRealtime()
                                            - renderEndedTime;
                            if (waitTime < mRenderInterval) {
                                threadLock.wait(mRenderInterval - waitTime);
                            }
                        }

                        // 如果尺寸一直变化的话，也不绘制
                        if (mSizeChanged) {
                            continue;
                        }
                    }

                    // Stamped before drawing, so the throttle measures from the start of one
                    // render to the next.
                    renderEndedTime = SystemClock.elapsedRealtime();

                    // Fetched again outside the lock; returning still runs the finally cleanup
                    // below.
                    final PreviewManager previewManager = mWeakManager.get();
                    if (previewManager == null || previewManager.renderer == null) {
                        return;
                    }

                    try {
                        // Started on the first pass that gets this far; initEglContext creates the
                        // native shared context at the same time.
                        if (!mGLContext.isStarted()) {
                            mGLContext.start(previewManager.renderer.initEglContext());
                        }
                    } catch (Exception e) {
                        SSPEditorLogger
                                .e("SSPEditorPreviewManager.GLThread",
                                        "Error initializing GL, exiting thread", e);
                        return;
                    }

                    // 刷新尺寸
                    if (sizeChanged) {
                        boolean success = mGLContext
                                .createWindowSurface(previewManager.surfaceTexture);
                        if (!success) {
                            SSPEditorLogger.e(
                                    "SSPEditorPreviewManager.GLThread",
                                    "Error createSurface not Success ");
                            return;
                        }

                        SSPEditorPlayer sspPlayer = previewManager.renderer.player;
                        if (sspPlayer != null) {
                            sspPlayer.setRenderWidthAndHeight(width, height);
                        }
                    }

                    // make current
                    boolean success = mGLContext.makeWindowSurfaceCurrent();
                    if (success == false) {
                        SSPEditorLogger.e("SSPEditorPreviewManager.GLThread",
                                "makeCurrentSuccess");
                        return;
                    }

                    // A queued task replaces the frame on this pass; continue skips drawing and
                    // swapping.
                    if (event != null) {
                        event.run();
                        event = null;
                        continue;
                    }
                    // Bind the default framebuffer, the window surface, before the player draws.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    SSPEditorPlayer sspPlayer = previewManager.renderer.player;
                    if (sspPlayer != null) {
                        sspPlayer.drawFrame();
                    }

                    // The counter also counts a failed swap; any result other than EGL_SUCCESS
                    // ends the thread.
                    int ret = mGLContext.swap();
                    frameCounter.getAndIncrement();
                    if (ret != EGL14.EGL_SUCCESS) {
                        SSPEditorLogger.e(
                                "SSPEditorPreviewManager.GLThread", "swap not Success, ret = "
                                        + ret);
                        return;
                    }
                }
            } catch (Exception e) {
                SSPEditorLogger.e(
                        "SSPEditorPreviewManager.GLThread",
                        "Exception happened in GLThread, exiting thread", e);
            } finally {
                // Runs on every exit path, including returns inside the loop: the GL context is
                // finished first, then the native context release stops the player.
                final PreviewManager previewManager = mWeakManager.get();
                mGLContext.finish();
                if (previewManager != null && previewManager.renderer != null) {
                    previewManager.renderer.release();
                }
            }
        }

        /**
         * Written by setSize under threadLock; the loop copies these into locals.
         */
        public int mWidth;
        public int mHeight;
        /**
         * Starts true, so the first pass takes the 0×0 size and waits for setSize.
         */
        public boolean mSizeChanged = true;

        public boolean mExitRequested;
        /**
         * Set only by ThreadLock.exitThread once the loop has ended.
         */
        public boolean mExited;
        /**
         * Read by the loop as the pause request; each change in its value triggers the player's
         * pause or resume callback.
         */
        public boolean mPaused;

        public SSPEditorGLContext mGLContext;
        public WeakReference<PreviewManager> mWeakManager;
        /**
         * Read by the loop under threadLock in first-in order via remove(0).
         */
        public ArrayList<Runnable> mPendingTasks;
        // minimum time between two rendered frames, in milliseconds
        public long mRenderInterval;
    }

    /**
     * Its synchronized method locks the shared monitor, so mExited is set and notified under the
     * same lock the waiters use.
     */
    public static class ThreadLock {
        public synchronized void exitThread(GLThread thread) {
            SSPEditorLogger.i("SSPEditorPreviewManager",
                    "exiting tid=" + thread.getId());
            thread.mExited = true;
            notifyAll();
        }
    }

    /**
     * A thread is created only when none exists and renderer is set; the size is then pushed,
     * which wakes the thread.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
            int height) {
        SSPEditorLogger.i("SSPEditorPreviewManager",
                "onSurfaceTextureAvailable, width: " + width + ", height: "
                        + height);

        surfaceTexture = surface;
        if (glThread == null && renderer != null) {
            SSPEditorLogger.i("SSPEditorPreviewManager",
                    "mGLThread init in onSurfaceTextureAvailable");
            glThread = new GLThread(weakSelf, frameRate);
            glThread.start();
        }
        if (glThread != null) {
            glThread.setSize(width, height);
        }
    }

    /**
     * Waiting for exit makes sure the GL thread has stopped using the surface before TextureView
     * releases it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        SSPEditorLogger.i("SSPEditorPreviewManager",
                "onSurfaceTextureDestroyed");
        if (glThread != null) {
            glThread.requestExitAndWait();
            glThread = null;
        }
        surfaceTexture = null;
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    /**
     * setSize flags the change, so the loop builds a new window surface at this size.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
            int height) {
        SSPEditorLogger.i("SSPEditorPreviewManager",
                "onSurfaceTextureSizeChanged, width: " + width + "  height: "
                        + height);
        surfaceTexture = surface;
        if (glThread != null) {
            glThread.setSize(width, height);
        }
    }

    /**
     * No per-update work; frames follow the render thread's own interval.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

}
