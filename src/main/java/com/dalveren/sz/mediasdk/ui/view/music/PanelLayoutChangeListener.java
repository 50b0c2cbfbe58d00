package com.dalveren.sz.mediasdk.ui.view.music;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;

/**
 * Keeps the tool panel told where the shown music panel starts: when the panel moves while
 * visible, its new left edge goes out with event 1003, as on expand.
 */
public final class PanelLayoutChangeListener implements View.OnLayoutChangeListener {
    public final MusicPanelPresenter panel;

    public PanelLayoutChangeListener(MusicPanelPresenter panel) {
        this.panel = panel;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ToolWrapper toolWrapper = panel.toolWrapper;
        if (toolWrapper != null && v.getVisibility() == View.VISIBLE && left != oldLeft) {
            toolWrapper.sendEvent(1003, left);
        }
    }
}
