package com.dalveren.sz.mediacamera.graphics;

/** Disposes a {@link SurfaceTextureHelper} on its thread. */
public final class SurfaceTextureDisposeTask implements Runnable {
    public final SurfaceTextureHelper helper;

    public SurfaceTextureDisposeTask(SurfaceTextureHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.dispose();
    }
}
