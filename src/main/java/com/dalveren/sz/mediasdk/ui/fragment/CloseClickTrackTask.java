/*
 * Runnable that reports a video "close_click" segment event with the job id and the camera data
 * manager's size, total duration, segment durations and speed use, all read when it runs, not when
 * it is built.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class CloseClickTrackTask implements Runnable {
    public final SSZMediaTakeFragment fragment;

    public CloseClickTrackTask(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.trackReporter2.reportSegmentEvent(this.fragment.globalConfig.getJobId(), "video", "close_click", this.fragment.cameraDataManager.getSize(), this.fragment.cameraDataManager.getTotalDuration(), this.fragment.cameraDataManager.getSegmentDurations(), this.fragment.cameraDataManager.getSpeedUse());
    }
}
