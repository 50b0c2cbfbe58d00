package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;

/** Tells the tool panel that the magic panel (1001) closed. */
public final class SameMusicAnalysisCallback implements BaseToolPresenter.OnDismissListener {
    public final SSZMediaToolPanel panel;

    public SameMusicAnalysisCallback(SSZMediaToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        panel.notifyPanelToggle(1001, false);
    }
}
