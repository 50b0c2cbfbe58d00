package com.dalveren.sz.mediasdk.ui.view.tool;

/**
 * Runs after the tool views took the screen's adapted region: the icon column and the panel are
 * laid out again with their new margins.
 */
public final class ToolPanelLayoutTask implements Runnable {
    public final SSZMediaToolPanel panel;

    public ToolPanelLayoutTask(SSZMediaToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.iconPanel != null) {
            panel.iconPanel.requestLayout();
        }
        panel.requestLayout();
    }
}
