package com.dalveren.sz.mediacamera.video;

/** Starts (or resumes) handing the camera's frames to the recording. */
public final class CameraRecordRunnable implements Runnable {
    public final SSZMediaVideoSource videoSource;

    public CameraRecordRunnable(SSZMediaVideoSource videoSource) {
        this.videoSource = videoSource;
    }

    @Override
    public void run() {
        videoSource.paused = false;
        videoSource.recording = true;
    }
}
