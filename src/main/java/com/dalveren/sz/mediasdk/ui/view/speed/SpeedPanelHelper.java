package com.dalveren.sz.mediasdk.ui.view.speed;

import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;

/** The camera tool that shows the speed choices and sets the recording speed the user picks. */
public class SpeedPanelHelper extends BaseToolPresenter {
    public final SpeedPanel speedPanel;

    public SpeedPanelHelper(SpeedPanel speedPanel) {
        this.speedPanel = speedPanel;
        speedPanel.setOnSpeedSelectedListener(speed -> {
            if (toolWrapper != null) {
                toolWrapper.setRecordSpeed(speed);
            }
        });
    }

    /** The panel came into view: reports its impression with the current speed. */
    public void onPanelShown() {
        if (toolWrapper == null) {
            return;
        }
        String mode = toolWrapper.getMode();
        TrackEventSender.tracker.reportSpeedPanelImpression(toolWrapper.getJobId(), mode,
                TrackUtils.toCaptureType(mode), Math.max(toolWrapper.getTrackCount(), 0) + 1,
                speedPanel.getSelectedSpeed());
    }
}
