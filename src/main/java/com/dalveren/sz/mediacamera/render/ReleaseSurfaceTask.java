/*
 * Detaches the EGL base and releases only its surface, leaving renderer.eglBase set, then runs the
 * callback.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class ReleaseSurfaceTask implements Runnable {
    public final EglRenderer renderer;
    public final Runnable callback;

    public ReleaseSurfaceTask(final EglRenderer renderer, final Runnable callback) {
        this.renderer = renderer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final EglRender eglBase = renderer.eglBase;
        if (eglBase != null) {
            eglBase.detach();
            renderer.eglBase.releaseSurface();
        }
        FeatureToggle2.log("SSZEglRenderer", "eglBase.releaseSurface");
        // The callback runs even when there is no EGL base, and must not be null.
        callback.run();
    }
}
