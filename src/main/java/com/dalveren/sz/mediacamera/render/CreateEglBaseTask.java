/*
 * Creates the renderer's EGL base and stores it in renderer.eglBase. With no shared context it is
 * a standalone context; otherwise it shares the given context. The attribute array is passed
 * through unchanged in both cases.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class CreateEglBaseTask implements Runnable {
    public final EglRenderer renderer;
    public final EglRender.EglContext sharedContext;
    public final int[] attributes;

    public CreateEglBaseTask(final EglRenderer renderer, final EglRender.EglContext sharedContext, final int[] attributes) {
        this.renderer = renderer;
        this.sharedContext = sharedContext;
        this.attributes = attributes;
    }

    @Override
    public final void run() {
        // Both branches make the same create call; the null check only selects the log message.
        if (sharedContext == null) {
            FeatureToggle2.log("SSZEglRenderer", "EglBase10.create context");
            renderer.eglBase = EglRender.create(null, attributes);
        } else {
            FeatureToggle2.log("SSZEglRenderer", "EglBase.create shared context");
            renderer.eglBase = EglRender.create(sharedContext, attributes);
        }
        FeatureToggle2.log("SSZEglRenderer", "createEglBase success");
    }
}
