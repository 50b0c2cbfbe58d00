/*
 * Renders the renderer's pending frame and, when snapshots are queued, also captures it into a
 * bitmap. The task takes and clears the pending frame under frameLock and drops it if the EGL base
 * is missing or uninitialized. It applies the frame-rate limit under fpsLock, draws through the
 * render target, optionally reads back a downscaled copy, swaps buffers and adds timing totals
 * under statsLock. Every path that obtained a frame recycles it.
 */
package com.dalveren.sz.mediacamera.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.mediacamera.cameras.BaseCamera;
import com.dalveren.sz.mediacamera.contracts.PreviewFrame;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.graphics.CaptureRequest;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;

import java.nio.ByteBuffer;

public final class RenderFrameTask implements Runnable {
    /**
     * One sound instance is shared by all tasks and created when the class loads.
     */
    private static final MediaActionSound SHUTTER_SOUND = new MediaActionSound();

    public final EglRenderer renderer;

    public RenderFrameTask(final EglRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        PreviewFrame frame;
        synchronized (renderer.frameLock) {
            frame = renderer.pendingFrame;

            // A run with no pending frame returns without touching GL.
            if (frame == null) {
                return;
            }

            renderer.pendingFrame = null;
        }

        final EglRender eglBase = renderer.eglBase;
        if (eglBase == null || !eglBase.isInitialized()) {
            FeatureToggle2.log("SSZEglRenderer", "Dropping frame - No surface");
            frame.recycle();
            return;
        }

        final boolean shouldRenderFrame;
        synchronized (renderer.fpsLock) {
            // Long.MAX_VALUE pauses rendering, a non-positive interval renders every frame, and
            // any other value limits the rate.
            if (renderer.minFrameIntervalNanos == Long.MAX_VALUE) {
                shouldRenderFrame = false;
            } else if (renderer.minFrameIntervalNanos <= 0) {
                shouldRenderFrame = true;
            } else {
                final long currentTimeNanos = System.nanoTime();
                if (currentTimeNanos < renderer.nextFrameNanos) {
                    FeatureToggle2.log("SSZEglRenderer", "Skipping frame rendering - fps reduction is active.");
                    shouldRenderFrame = false;
                } else {
                    // Advancing by the interval keeps a steady cadence, and the max stops a long
                    // gap from building up credit: with interval 33 ms, next 100 ms and now 150
                    // ms, next becomes 133 and then 150.
                    renderer.nextFrameNanos += renderer.minFrameIntervalNanos;
                    renderer.nextFrameNanos = Math.max(renderer.nextFrameNanos, currentTimeNanos);
                    shouldRenderFrame = true;
                }
            }
        }

        // Timing starts after throttling, so stats cover drawing, capture and swap only.
        final long startTimeNs = System.nanoTime();

        if (shouldRenderFrame) {
            final int targetWidth = eglBase.getWidth();
            final int targetHeight = eglBase.getHeight();
            GLES20.glViewport(0, 0, targetWidth, targetHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            // Clearing to opaque black makes areas the fitted frame leaves uncovered show black.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            int frameId = 0;
            if (renderer.renderTarget != null) {
                frameId = renderer.renderTarget.drawFrame(frame, targetWidth, targetHeight);
            }

            // Capture runs only when requests are queued and the target reported a positive frame
            // id; otherwise the requests stay queued for a later frame.
            if (!renderer.callbacks.isEmpty() && frameId > 0) {
                final AudioManager audioManager = (AudioManager) renderer.context.getSystemService(Context.AUDIO_SERVICE);
                // The shutter click plays only in normal ringer mode, so silent and vibrate modes
                // stay quiet.
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    SHUTTER_SOUND.play(MediaActionSound.SHUTTER_CLICK);
                }

                if (renderer.framebuffer == null) {
                    renderer.framebuffer = new GlFramebuffer(GLES20.GL_RGBA);
                }

                if (renderer.frameRenderer == null) {
                    renderer.frameRenderer = new FrameRenderer(true);
                }

                // Readback width is capped at 720 with aspect kept: a 1080x1920 surface gives
                // scale 0.667 and 720x1280, while a 640-wide surface keeps scale 1.
                float scale = 720.0f / (float) eglBase.getWidth(); // max size
                if (scale >= 1) {
                    scale = 1.0f;
                }

                final int scaledWidth = (int) (eglBase.getWidth() * scale);
                final int scaledHeight = (int) (eglBase.getHeight() * scale);
                renderer.framebuffer.setSize(scaledWidth, scaledHeight);
                renderer.framebuffer.bind();

                if (renderer.frameRenderer != null) {
                    // Sequence 10 makes FrameRenderer draw the returned texture id with its
                    // normalRenderer drawer.
                    frame.frameId = frameId;
                    frame.sequence = 10;
                    renderer.frameRenderer.drawFrame(frame, scaledWidth, scaledHeight);
                }

                // Four bytes per pixel for RGBA; reading before unbinding makes the pixels come
                // from the offscreen framebuffer rather than the window surface.
                final ByteBuffer buffer = ByteBuffer.allocateDirect(scaledWidth * scaledHeight * 4);
                GLES20.glViewport(0, 0, scaledWidth, scaledHeight);
                GLES20.glReadPixels(0, 0, scaledWidth, scaledHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                renderer.framebuffer.unbind();

                final Bitmap currentBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                currentBitmap.copyPixelsFromBuffer(buffer);

                boolean isFlash = false;
                CameraCapturer camera = null;
                // the camera of the last request is the one notified
                for (int i = 0; i < renderer.callbacks.size(); i++) {
                    final CaptureRequest callback = renderer.callbacks.get(i);
                    camera = callback.camera;
                    if (camera != null) {
                        isFlash = true;
                    }
                }

                // The camera is told once per batch, before any bitmap is handed out.
                if (isFlash && camera != null) {
                    try {
                        ((BaseCamera) camera).onCaptureFinished();
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // emit result
                for (int i = 0; i < renderer.callbacks.size(); i++) {
                    final CaptureRequest callback = renderer.callbacks.get(i);
                    // Every request gets the same Bitmap instance.
                    if (callback.bitmapSaver != null) {
                        callback.bitmapSaver.onBitmapCaptured(currentBitmap);
                    }
                }

                // Clearing ensures each request is served once.
                renderer.callbacks.clear();
            }

            final long endRenderNs = System.nanoTime();
            eglBase.swapBuffers(-1);
            final long endSwapNs = System.nanoTime();

            synchronized (renderer.statsLock) {
                renderer.frameCount++;
                // The render total includes swap time, since both are measured up to endSwapNs.
                renderer.totalRenderNanos += (endSwapNs - startTimeNs);
                renderer.totalSwapNanos += (endSwapNs - endRenderNs);
            }

            if (renderer.renderTarget != null) {
                // The target prepares its surface after the swap, ready for the next frame.
                renderer.renderTarget.prepareSurface();
            }
        }

        // Frames skipped by the rate limit are recycled here too.
        frame.recycle();
    }
}
