package com.dalveren.sz.mediasdk.ui.fragment;

public final class StartOverTrackTask implements Runnable {
    public final DialogActionListener owner;

    public StartOverTrackTask(DialogActionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Logs the start_over_click action with the fragment's segment data current when the task runs.
        this.owner.fragment.trackReporter2.reportSegmentEvent(this.owner.fragment.globalConfig.getJobId(), "video", "start_over_click", this.owner.fragment.cameraDataManager.getSize(), this.owner.fragment.cameraDataManager.getTotalDuration(), this.owner.fragment.cameraDataManager.getSegmentDurations(), this.owner.fragment.cameraDataManager.getSpeedUse());
    }
}
