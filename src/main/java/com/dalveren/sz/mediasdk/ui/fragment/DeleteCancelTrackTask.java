package com.dalveren.sz.mediasdk.ui.fragment;

public final class DeleteCancelTrackTask implements Runnable {
    public final DeleteDialogCallback owner;

    public DeleteCancelTrackTask(DeleteDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Logs the delete_cancel action with the fragment's segment data current when the task runs.
        this.owner.fragment.trackReporter2.reportSegmentEvent(this.owner.fragment.globalConfig.getJobId(), "video", "delete_cancel", this.owner.fragment.cameraDataManager.getSize(), this.owner.fragment.cameraDataManager.getTotalDuration(), this.owner.fragment.cameraDataManager.getSegmentDurations(), this.owner.fragment.cameraDataManager.getSpeedUse());
    }
}
