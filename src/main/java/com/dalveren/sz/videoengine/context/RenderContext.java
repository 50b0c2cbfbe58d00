package com.dalveren.sz.videoengine.context;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.ProcessListener;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.contracts.TextureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of one composition run. Work that needs the GL context (texture uploads from
 * decoders on other threads) is queued with runOnGlThread and run by the engine's GL thread
 * before it draws the next frame.
 */
public class RenderContext {
    public VideoConfig config;
    /** The output's transform (a camera background flips it upright). */
    public final SSZMatrix4 transform = new SSZMatrix4();
    public AudioConfig audioConfig;
    /** The EGL context the run's GL thread shares textures with (null: its own). */
    public EglRender.EglContext graphics;
    public final com.dalveren.videorecorder.report.entity.ReportEntity report =
            new com.dalveren.videorecorder.report.entity.ReportEntity();
    /** The run's message handler; set by the director before the scenes start. */
    public MessageHandler handler;
    /** Told when the run's audio side has written its last sample. */
    public final ProcessListener callback = new ProcessListener() {
        @Override
        public void onFinish() {
            MessageHandler h = handler;
            if (h != null) {
                h.onAudioFinished();
            }
        }
    };
    public final RenderState state = new RenderState();
    /** The GL thread's EGL surface, set while the thread runs. */
    public EglRender egl;
    /** Sources still loading a frame for the current timestamp. */
    public final java.util.concurrent.atomic.AtomicInteger pendingFrames = new java.util.concurrent.atomic.AtomicInteger();
    public final List<TextureCallback> pendingGlTasks = new ArrayList<>();
    /** Set when a source has a new frame; the GL thread draws and clears it. */
    public volatile boolean renderRequested;

    /** The screen's density and its longer side (px): how large pictures are decoded. */
    public int densityDpi = android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi;
    public int displaySize = Math.max(android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels,
            android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels);

    public RenderContext() {
    }

    public RenderContext(VideoConfig config, AudioConfig audioConfig, EglRender.EglContext graphics) {
        this.config = config;
        this.audioConfig = audioConfig;
        this.graphics = graphics;
        if (config != null) {
            state.duration = config.durationUs;
        }
    }

    /** Makes the GL thread's EGL surface current on the calling thread. */
    public void makeCurrent() {
        EglRender render = egl;
        if (render != null) {
            render.makeCurrent();
        }
    }

    /** A source starts loading a frame; the GL thread waits for it before drawing. */
    public void addPendingFrame() {
        pendingFrames.incrementAndGet();
    }

    /** Same as addPendingFrame. */
    public void beginFrame() {
        addPendingFrame();
    }

    /** A source's frame is ready: one fewer to wait for, and the next frame is drawn. */
    public void onFrameReady() {
        if (pendingFrames.decrementAndGet() < 0) {
            pendingFrames.set(0);
        }
        requestRender();
    }

    /** Same as onFrameReady. */
    public void endFrame() {
        onFrameReady();
    }

    /** Same as runOnGlThread. */
    public void queueTextureCallback(TextureCallback callback) {
        runOnGlThread(callback);
    }

    /** Drops queued GL work and the GL thread's surface. */
    public void release() {
        synchronized (pendingGlTasks) {
            pendingGlTasks.clear();
        }
        pendingFrames.set(0);
        EglRender render = egl;
        egl = null;
        if (render != null) {
            render.release();
        }
    }

    /** Queues GL work; it runs on the GL thread at the next frame. */
    public void runOnGlThread(TextureCallback callback) {
        synchronized (pendingGlTasks) {
            pendingGlTasks.add(callback);
        }
    }

    /** Asks the GL thread to draw the next frame. */
    public void requestRender() {
        renderRequested = true;
    }

    /** Runs the queued GL work, in order, on the calling (GL) thread. */
    public void runPendingGlTasks(SSZMediaRenderer renderer) {
        List<TextureCallback> tasks;
        synchronized (pendingGlTasks) {
            if (pendingGlTasks.isEmpty()) {
                return;
            }
            tasks = new ArrayList<>(pendingGlTasks);
            pendingGlTasks.clear();
        }
        for (TextureCallback task : tasks) {
            task.bindTexture(this, renderer);
        }
    }
}
