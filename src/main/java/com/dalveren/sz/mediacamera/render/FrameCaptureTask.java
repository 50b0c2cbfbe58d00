/*
 * Queues a snapshot request on the renderer's callbacks list; RenderFrameTask serves every queued
 * request from the next frame whose render target returns a positive frame id, then clears the
 * list.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.graphics.CaptureRequest;
import com.dalveren.sz.mediacamera.contracts.camera.SnapshotListener;

public final class FrameCaptureTask implements Runnable {
    public final EglRenderer renderer;
    public final SnapshotListener camera;
    public final float ratio;
    public final CameraCapturer callback;

    public FrameCaptureTask(final EglRenderer renderer, final SnapshotListener camera, final float ratio, final CameraCapturer callback) {
        this.renderer = renderer;
        this.camera = camera;
        this.ratio = ratio;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Requests accumulate until served, so several queued before one frame all receive the
        // same bitmap.
        renderer.callbacks.add(new CaptureRequest(camera, ratio, callback));
    }
}
