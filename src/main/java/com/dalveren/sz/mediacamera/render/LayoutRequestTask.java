/*
 * Prepares the view's layout before requesting a layout pass, so the pass sees the prepared state.
 */
package com.dalveren.sz.mediacamera.render;

public class LayoutRequestTask implements Runnable {
    public final RenderSurfaceView view;

    public LayoutRequestTask(RenderSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.prepareLayout();
        view.requestLayout();
    }
}
