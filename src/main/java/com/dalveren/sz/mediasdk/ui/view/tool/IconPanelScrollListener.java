package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.widget.ObservableScrollView;

/** The panel's scroll listener (ToolPanelHolder): re-checks which tool icons came into view while the icon list scrolls. */
public class IconPanelScrollListener extends ToolPanelHolder {

    public IconPanelScrollListener(MediaToolIconPanel panel) {
        super(panel);
    }

    @Override
    public void onScrollChanged(ObservableScrollView view, int x, int y, int oldX, int oldY) {
        MediaToolIconPanel.refreshIconExposure(panel);
    }
}
