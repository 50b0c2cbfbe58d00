/*
 * Runnable that reports a video "start_over_popup_impression" segment event. It sends the job id
 * and the camera data manager's size, total duration, segment durations and speed use, all read at
 * the moment it runs.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class StartOverImpressionTask implements Runnable {
    public final SSZMediaTakeFragment fragment;

    public StartOverImpressionTask(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.trackReporter2.reportSegmentEvent(this.fragment.globalConfig.getJobId(), "video", "start_over_popup_impression", this.fragment.cameraDataManager.getSize(), this.fragment.cameraDataManager.getTotalDuration(), this.fragment.cameraDataManager.getSegmentDurations(), this.fragment.cameraDataManager.getSpeedUse());
    }
}
