package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * Draws the beauty and magic effect over the camera image. sdkReady tells whether the effect SDK
 * holds an effect to draw: it is set by the effect message and cleared by a null effect or release.
 * beautyLevels are the strengths of the beauty filters, by the index the beauty panel gives.
 */
public class EffectRenderer implements Renderer {
    public volatile boolean sdkReady;
    public Renderable effect;
    public final float[] beautyLevels = new float[7];

    public void setBeautyLevel(int index, float level) {
        beautyLevels[index] = level;
    }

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
