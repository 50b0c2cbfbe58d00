package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

/** Re-checks which tool icons came into view while the icon list scrolls. */
public class IconPanelScrollListener implements View.OnScrollChangeListener {
    public final MediaToolIconPanel panel;

    public IconPanelScrollListener(MediaToolIconPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        MediaToolIconPanel.refreshIconExposure(panel);
    }
}
