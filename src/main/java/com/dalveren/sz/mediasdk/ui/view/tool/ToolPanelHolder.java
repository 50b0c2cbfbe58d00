/*
 * Scroll listener that holds its icon panel; it overrides no callbacks.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.widget.ObservableScrollView;

public class ToolPanelHolder implements ObservableScrollView.ScrollListener {
    public final MediaToolIconPanel panel;

    public ToolPanelHolder(MediaToolIconPanel panel) {
        this.panel = panel;
    }
}
