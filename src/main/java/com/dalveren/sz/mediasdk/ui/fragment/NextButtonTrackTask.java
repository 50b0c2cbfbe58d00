package com.dalveren.sz.mediasdk.ui.fragment;

/**
 * Reports a "next_click" segment event with the take fragment's segment data, read when the task
 * runs.
 */
public final class NextButtonTrackTask implements Runnable {
    public final TakeFragmentToolListener owner;

    public NextButtonTrackTask(TakeFragmentToolListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.takeFragment.trackReporter2.reportSegmentEvent(this.owner.takeFragment.globalConfig.getJobId(), "video", "next_click", this.owner.takeFragment.segmentTrackData.getSegmentCount(), this.owner.takeFragment.segmentTrackData.getTotalDuration(), this.owner.takeFragment.segmentTrackData.getSegmentDurations(), this.owner.takeFragment.segmentTrackData.getSegmentSpeeds());
    }
}
