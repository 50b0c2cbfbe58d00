package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * Draws the beauty and magic effect over the camera image. sdkReady tells whether the effect SDK
 * holds an effect to draw: it is set by the effect message and cleared by a null effect or release.
 */
public class EffectRenderer implements Renderer {
    public volatile boolean sdkReady;
    public Renderable effect;

    @Override
    public void handleMessage(int what, Object obj) {
        if (what == MSG_EFFECT) {
            effect = obj instanceof Renderable ? (Renderable) obj : null;
            sdkReady = effect != null;
        }
    }

    @Override
    public void release() {
        effect = null;
        sdkReady = false;
    }
}
