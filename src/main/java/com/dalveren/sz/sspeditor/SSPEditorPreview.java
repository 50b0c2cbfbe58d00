/*
 * A TextureView that hands its surface callbacks to a PreviewManager and controls that manager's
 * GL render thread. Detaching from the window asks the thread to exit, and reattaching starts a
 * new one. onPause, onResume, queueEvent and requestRender change thread state under the static
 * PreviewManager.threadLock and call notifyAll to wake the thread. The frame counter it reads is a
 * static field shared by every preview.
 */
package com.dalveren.sz.sspeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.dalveren.sz.sargeras.preview.PreviewManager;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class SSPEditorPreview extends TextureView {

    private final PreviewManager mPreviewManager = new PreviewManager();

    public SSPEditorPreview(Context context) {
        this(context, null);
    }

    public SSPEditorPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSPEditorPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The manager receives this view's SurfaceTexture callbacks.
        setSurfaceTextureListener(mPreviewManager);
    }

    public double getPreviewFrameRate() {
        return mPreviewManager.frameRate;
    }

    public PreviewManager getPreviewManager() {
        return mPreviewManager;
    }

    /**
     * 返回自上次调用以来渲染的帧数，并将计数清零
     */
    public int getRenderFrameCnt() {
        // frameCounter is static, so the count covers all previews; getAndSet(0) reads and clears
        // it in one atomic step, so no frame is counted twice.
        AtomicInteger renderFrameCount = PreviewManager.frameCounter;
        int count = renderFrameCount.getAndSet(0);
        return count;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts a new GL thread only when the view was detached earlier, when the old thread was
        // asked to exit, and a renderer exists.
        if (mPreviewManager.detached && mPreviewManager.renderer != null) {
            mPreviewManager.glThread = new PreviewManager.GLThread(mPreviewManager.weakSelf, mPreviewManager.frameRate);
            mPreviewManager.glThread.start();
        }
        mPreviewManager.detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        PreviewManager.GLThread glThread = mPreviewManager.glThread;
        if (glThread != null) {
            glThread.requestExit();
        }
        mPreviewManager.detached = true;
        super.onDetachedFromWindow();
    }

    /**
     * Sets the pause flag under the shared lock and wakes the thread so it sees the change; does
     * nothing when no GL thread exists.
     */
    public void onPause() {
        PreviewManager.GLThread glThread = mPreviewManager.glThread;
        if (glThread != null) {
            PreviewManager.ThreadLock threadManager = PreviewManager.threadLock;
            synchronized (threadManager) {
                SSPEditorLogger.i("GLThread", "onPause tid=" + glThread.getId());
                glThread.mPaused = true;
                threadManager.notifyAll();
            }
        }
    }

    public void onResume() {
        PreviewManager.GLThread glThread = mPreviewManager.glThread;
        if (glThread != null) {
            PreviewManager.ThreadLock threadManager = PreviewManager.threadLock;
            synchronized (threadManager) {
                SSPEditorLogger.i("GLThread", "onResume tid=" + glThread.getId());
                glThread.mPaused = false;
                threadManager.notifyAll();
            }
        }
    }

    /**
     * Adds the runnable to the GL thread's pending tasks and wakes the thread. With no GL thread,
     * the runnable is dropped and the null check never runs.
     */
    public void queueEvent(Runnable runnable) {
        PreviewManager.GLThread glThread = mPreviewManager.glThread;
        if (glThread != null) {
            if (runnable == null) {
                throw new IllegalArgumentException("r must not be null");
            }
            PreviewManager.ThreadLock threadManager = PreviewManager.threadLock;
            synchronized (threadManager) {
                glThread.mPendingTasks.add(runnable);
                threadManager.notifyAll();
            }
        }
    }

    /**
     * Only wakes threads waiting on the shared lock; no flag is changed.
     */
    public void requestRender() {
        if (mPreviewManager.glThread != null) {
            PreviewManager.ThreadLock threadManager = PreviewManager.threadLock;
            synchronized (threadManager) {
                threadManager.notifyAll();
            }
        }
    }

    /**
     * Zero and negative rates are ignored. The rate is passed to the GLThread constructor whenever
     * a thread is created, in onAttachedToWindow and in setEditorPreview.
     */
    public void setPreviewFrameRate(double frameRate) {
        if (frameRate > 0.0) {
            mPreviewManager.frameRate = frameRate;
        }
    }

}
