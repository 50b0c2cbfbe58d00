package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;

/** Tells the tool panel that the timer-to-pause panel (1004) closed. */
public final class TimerPauseCallback implements BaseToolPresenter.OnDismissListener {
    public final SSZMediaToolPanel panel;

    public TimerPauseCallback(SSZMediaToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        panel.notifyPanelToggle(1004, false);
    }
}
