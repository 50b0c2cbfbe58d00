package com.dalveren.sz.mediaplayer.contracts;

import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * One step of the preview's filter chain. Actions: 0 sets (args[0] a Renderable) or clears (no
 * argument) what the filter draws, 3 seeks (args[0] a Long, microseconds).
 */
public interface RenderFilter {
    /** The renderable this filter draws, or null. */
    Renderable getRenderable();

    void draw(RenderContext state);

    void onAction(int action, RenderContext state, Object... args);

    void release();

    boolean isClearRequest(Object... args);
}
