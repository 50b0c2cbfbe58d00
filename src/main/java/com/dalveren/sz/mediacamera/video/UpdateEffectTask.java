package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/** Sets the effect shown over the camera (null clears it) and hands it to each filter. */
public final class UpdateEffectTask implements Runnable {
    public final SSZMediaVideoSource videoSource;
    public final Renderable renderable;

    public UpdateEffectTask(SSZMediaVideoSource videoSource, Renderable renderable) {
        this.videoSource = videoSource;
        this.renderable = renderable;
    }

    @Override
    public void run() {
        videoSource.effect = renderable;
        videoSource.compositeRenderer.handleMessage(Renderer.MSG_EFFECT, renderable);
    }
}
