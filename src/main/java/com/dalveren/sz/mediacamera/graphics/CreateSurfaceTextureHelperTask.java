package com.dalveren.sz.mediacamera.graphics;

import android.os.Handler;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.concurrent.Callable;

/** Builds a {@link SurfaceTextureHelper} on its handler's thread; null if GL setup fails. */
public final class CreateSurfaceTextureHelperTask implements Callable<SurfaceTextureHelper> {
    public final EglRender.EglContext sharedContext;
    public final Handler handler;
    public final boolean alignTimestamps;
    public final String threadName;

    public CreateSurfaceTextureHelperTask(EglRender.EglContext sharedContext, Handler handler, boolean alignTimestamps,
                                          String threadName) {
        this.sharedContext = sharedContext;
        this.handler = handler;
        this.alignTimestamps = alignTimestamps;
        this.threadName = threadName;
    }

    @Override
    public SurfaceTextureHelper call() {
        try {
            return new SurfaceTextureHelper(sharedContext, handler);
        } catch (RuntimeException e) {
            FeatureToggle2.logError(SurfaceTextureHelper.TAG, threadName + " create failure", e);
            return null;
        }
    }
}
