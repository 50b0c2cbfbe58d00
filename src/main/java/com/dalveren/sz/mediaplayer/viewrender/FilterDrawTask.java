/*
 * Defers one filter action until the renderer knows its preview size. call forwards the stored
 * mode and args, with the renderer's shared render context, to its filter chain and returns TRUE;
 * while either preview dimension is zero it does nothing and returns FALSE.
 */
package com.dalveren.sz.mediaplayer.viewrender;

import java.util.concurrent.Callable;

public final class FilterDrawTask implements Callable {
    public final ViewRenderer renderer;
    public final int mode;
    public final Object[] args;

    @Override
    public final Object call() {
        // ViewRenderer removes the task from its queue only when this returns TRUE.
        return this.dispatch(this.renderer, this.mode, this.args);
    }

    // only dispatch once the preview size is known; otherwise the task stays queued
    private final Boolean dispatch(
            ViewRenderer renderer, int mode, Object[] args) {
        Object result;
        if (renderer.previewWidth > 0 && renderer.previewHeight > 0) {
            renderer.filterChain.onAction(mode, renderer.renderState, args);
            result = Boolean.TRUE;
        } else {
            result = Boolean.FALSE;
        }

        return (Boolean) result;
    }

    public FilterDrawTask(ViewRenderer renderer, int mode, Object[] args) {
        this.renderer = renderer;
        this.mode = mode;
        this.args = args;
    }
}
