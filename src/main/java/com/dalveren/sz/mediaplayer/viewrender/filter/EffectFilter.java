package com.dalveren.sz.mediaplayer.viewrender.filter;

import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderContext;
import com.dalveren.sz.mediaplayer.contracts.RenderFilter;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * Holds the magic effect (types 7 and 8) set on the preview. The effects are drawn by the native
 * effect engine, which this build does not have, so the frame passes through unchanged; the
 * effect is still reported as set, so it survives a player change.
 */
public class EffectFilter implements RenderFilter {
    public Renderable renderable;

    @Override
    public Renderable getRenderable() {
        return renderable;
    }

    @Override
    public void draw(RenderContext state) {
    }

    @Override
    public void onAction(int action, RenderContext state, Object... args) {
        if (action != 0) {
            return;
        }
        if (isClearRequest(args)) {
            renderable = null;
            return;
        }
        Renderable next = (Renderable) args[0];
        if (next.type == 7 || next.type == 8) {
            renderable = next;
        }
    }

    @Override
    public void release() {
        renderable = null;
    }

    @Override
    public boolean isClearRequest(Object... args) {
        return FilterHelper.isClearRequest(this, args);
    }
}
