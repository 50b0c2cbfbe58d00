package com.dalveren.sz.mediasdk.ui.view.pause;

/** Couples the timeline to the pause panel: the marker the user sets becomes the panel's choice. */
public class PauseTimelineHelper implements SSZPauseTimelineView.OnPausePointChangedListener {
    public final SSZPausePanelHelper panel;
    public final SSZPauseTimelineView timelineView;

    public PauseTimelineHelper(SSZPausePanelHelper panel, SSZPauseTimelineView timelineView) {
        this.panel = panel;
        this.timelineView = timelineView;
        timelineView.listener = this;
    }

    @Override
    public void onPausePointChanged(long pausePoint, boolean fromUser) {
        panel.selectPausePoint(pausePoint);
    }

    public void release() {
        timelineView.setTimelineViewShouldControlPlayer(false);
        timelineView.listener = null;
    }
}
