package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;

/** Lets the camera's tool panel reach its page when a panel opens or closes (the page hides its bottom bar). */
public class ToolPanelStateListener implements SSZMediaToolPanel.StateChangeListener {
    public final SSZMediaTakeFragment fragment;

    public ToolPanelStateListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }
}
