/*
 * Runs at the front of the render queue when the view's surface is destroyed. It removes every
 * queued task and message, detaches EGL and releases only the window surface of eglBase, leaving
 * the field set. It then calls onDone, which frees the waiting main thread.
 */
package com.dalveren.sz.sszplayer.view;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class SurfaceReleaseTask implements Runnable {
    public final EglRenderer renderer;
    public final Runnable onDone;

    public SurfaceReleaseTask(EglRenderer renderer, Runnable onDone) {
        this.renderer = renderer;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        EglRenderer renderer = this.renderer;
        Runnable onDone = this.onDone;

        FeatureToggle2.log("VIVIEN", "renderThreadHandler before remove");
        // Dropping queued work keeps later tasks from drawing to the surface being released;
        // surfaceCreated posts a fresh bind task for the next surface.
        renderer.handler.removeCallbacksAndMessages(null);
        FeatureToggle2.log("VIVIEN", "renderThreadhandler after remove");
        if (renderer.eglBase != null) {
            EglRender eglRender = renderer.eglBase;
            eglRender.detach();
            renderer.eglBase.releaseSurface();
        }

        FeatureToggle2.log("SSZVideoPlayerEgl", "eglBase.releaseSurface");

        // Called whether or not eglBase exists, so the main thread's wait ends.
        onDone.run();
    }
}
