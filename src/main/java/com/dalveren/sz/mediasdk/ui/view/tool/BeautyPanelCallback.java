package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;

/** Tells the tool panel that the beauty panel (1002) closed. */
public final class BeautyPanelCallback implements BaseToolPresenter.OnDismissListener {
    public final SSZMediaToolPanel panel;

    public BeautyPanelCallback(SSZMediaToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        panel.notifyPanelToggle(1002, false);
    }
}
