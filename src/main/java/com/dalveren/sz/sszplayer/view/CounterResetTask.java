/*
 * Zeroes the video size stored in an EglRenderer and, when a pipeline exists, its preview size.
 * PreviewSurfaceView.setPlayer posts it to the render thread after any texture setup, so a newly
 * attached player starts with no stored dimensions.
 */
package com.dalveren.sz.sszplayer.view;

import com.dalveren.sz.mediaplayer.viewrender.ViewRenderer;

public class CounterResetTask implements java.lang.Runnable {
    public final EglRenderer renderer;

    public CounterResetTask(EglRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        EglRenderer renderer = this.renderer;
        renderer.viewHeight = 0;
        renderer.viewWidth = 0;
        ViewRenderer pipeline = renderer.pipeline;
        if (pipeline != null) {
            pipeline.previewHeight = 0;
            pipeline.previewWidth = 0;
        }
    }
}
