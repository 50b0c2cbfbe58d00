package com.dalveren.sz.mediacamera.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.mediacamera.contracts.PreviewFrame;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

/**
 * The camera preview surface: its {@link EglRenderer} draws onto the view's surface. The first
 * frame and each change of frame size or rotation ask for a new layout (on the main thread), so
 * the surface keeps the frame's aspect.
 */
public class RenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public final EglRenderer eglRenderer;
    public final Object layoutLock = new Object();
    public boolean isFirstFrameRendered;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    public int surfaceWidth;
    public int surfaceHeight;

    public RenderSurfaceView(Context context) {
        this(context, null);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eglRenderer = new EglRenderer(getResourceNameSafe(), context, new FrameRenderer(false));
        getHolder().addCallback(this);
    }

    String getResourceNameSafe() {
        try {
            return getResources().getResourceEntryName(getId()) + ": ";
        } catch (Exception e) {
            return "";
        }
    }

    /** Starts drawing with a context that shares the camera's textures. */
    public void init(EglRender.EglContext sharedContext) {
        ChatNetworkUtils.checkIsOnMainThread();
        synchronized (layoutLock) {
            isFirstFrameRendered = false;
            frameWidth = 0;
            frameHeight = 0;
            frameRotation = 0;
        }
        eglRenderer.init(sharedContext, EglRender.CONFIG_ATTRIBUTES);
    }

    /** Hands a frame to the renderer, asking for a layout when its shape changed. */
    public void onFrame(PreviewFrame frame) {
        boolean changed;
        synchronized (layoutLock) {
            changed = !isFirstFrameRendered || frameWidth != frame.rawWidth || frameHeight != frame.rawHeight
                    || frameRotation != frame.rotation;
            isFirstFrameRendered = true;
            frameWidth = frame.rawWidth;
            frameHeight = frame.rawHeight;
            frameRotation = frame.rotation;
        }
        if (changed) {
            post(new LayoutRequestTask(this));
        }
        eglRenderer.renderFrame(frame);
    }

    /** Fixes the surface buffer to the view's size before a layout pass. */
    public void prepareLayout() {
        ChatNetworkUtils.checkIsOnMainThread();
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0 && (width != surfaceWidth || height != surfaceHeight)) {
            surfaceWidth = width;
            surfaceHeight = height;
            getHolder().setFixedSize(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        eglRenderer.createEglSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        eglRenderer.releaseEglSurface(latch::countDown);
        ChatNetworkUtils.awaitUninterruptibly(latch);
    }

    public void release() {
        eglRenderer.release();
    }
}
