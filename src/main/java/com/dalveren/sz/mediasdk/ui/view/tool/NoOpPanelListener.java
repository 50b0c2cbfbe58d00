/*
 * Impression strategy that ignores its tool panel and keeps no state.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

public class NoOpPanelListener implements MediaToolIconPanel.ImpressionStrategy {

    public NoOpPanelListener(SSZMediaToolPanel toolPanel) {
    }
}
