/*
 * Sends a seek position to the filter chain on the render thread. The milliseconds from seekTo
 * become microseconds, for example 1500 ms becomes 1500000, and are passed as action 3 along with
 * the render state.
 */
package com.dalveren.sz.sszplayer.view;

import com.dalveren.sz.mediaplayer.viewrender.ViewRenderer;

import java.util.concurrent.TimeUnit;

public final class PositionUpdater implements java.lang.Runnable {
    public final long timeMillis;
    public final EglRenderer renderer;

    public PositionUpdater(EglRenderer renderer, long timeMillis) {
        this.renderer = renderer;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        EglRenderer renderer = this.renderer;
        long timeMillis = this.timeMillis;
        ViewRenderer pipeline = renderer.pipeline;
        if (pipeline != null) {
            long micros = TimeUnit.MILLISECONDS.toMicros(timeMillis);
            pipeline.filterChain.onAction(3, pipeline.renderState, micros);
        }
    }
}
