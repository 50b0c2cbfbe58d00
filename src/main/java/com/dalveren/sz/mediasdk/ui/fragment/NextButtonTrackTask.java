/*
 * Runnable that reports a video "next_click" segment event for the take fragment held by its
 * TakeFragmentToolListener. It sends the job id and the camera data manager's size, total
 * duration, segment durations and speed use, read when it runs.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class NextButtonTrackTask implements Runnable {
    public final TakeFragmentToolListener owner;

    public NextButtonTrackTask(TakeFragmentToolListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.takeFragment.trackReporter2.reportSegmentEvent(this.owner.takeFragment.globalConfig.getJobId(), "video", "next_click", this.owner.takeFragment.cameraDataManager.getSize(), this.owner.takeFragment.cameraDataManager.getTotalDuration(), this.owner.takeFragment.cameraDataManager.getSegmentDurations(), this.owner.takeFragment.cameraDataManager.getSpeedUse());
    }
}
