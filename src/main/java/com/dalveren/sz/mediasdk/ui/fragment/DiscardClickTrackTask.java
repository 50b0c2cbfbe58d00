/*
 * Runnable that reports a video "discard_click" segment event for the fragment reached through its
 * DialogActionListener. It sends the job id plus the camera data manager's size, total duration,
 * segment durations and speed use as they stand when it runs.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class DiscardClickTrackTask implements Runnable {
    public final DialogActionListener owner;

    public DiscardClickTrackTask(DialogActionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.fragment.trackReporter2.reportSegmentEvent(this.owner.fragment.globalConfig.getJobId(), "video", "discard_click", this.owner.fragment.cameraDataManager.getSize(), this.owner.fragment.cameraDataManager.getTotalDuration(), this.owner.fragment.cameraDataManager.getSegmentDurations(), this.owner.fragment.cameraDataManager.getSpeedUse());
    }
}
