package com.dalveren.feeds.mediapick.util.track;

/**
 * The tracking record of one upload from the React module: its session, the stage times and how
 * it ended (MediaPickUtils.reportUploadEvent sends it).
 */
public class TrackingEvent2 {
    public String sessionId;
    public boolean isRetry;
    public long uploadStartTime;
    public long compressStartTime;
    /** When the video id request started, and how long it took. */
    public long startTime;
    public int costTime;
    public long endTime;
    public int errorCode;
    public String errorMessage;
    /** 1: before any transfer, 2: the uploader's failure. */
    public int errorStage;
    public int status;

    public void markEnd() {
        endTime = System.currentTimeMillis();
    }

    public long totalDuration() {
        return endTime - uploadStartTime;
    }

    /** From the compression's start to the end; 0 when the upload stopped before it. */
    public long uploadDuration() {
        return compressStartTime > 0 ? endTime - compressStartTime : 0;
    }
}
