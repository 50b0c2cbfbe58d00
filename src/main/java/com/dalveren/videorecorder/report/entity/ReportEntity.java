package com.dalveren.videorecorder.report.entity;

/**
 * What one export run reports: the output's video and audio settings, filled by the record
 * director when the run starts, and the run's status and error codes, set by its listeners.
 */
public class ReportEntity {
    public long durationMicros;
    public int channelCount;
    public int sampleRate;
    public int bitRate;
    public boolean hardwareEncode;
    public int frameRate;
    public int width;
    public int height;
    public int statusCode;
    public int errorCode;

    @Override
    public String toString() {
        return "ReportEntity{durationMicros=" + durationMicros + ", channelCount=" + channelCount
                + ", sampleRate=" + sampleRate + ", bitRate=" + bitRate + ", hardwareEncode=" + hardwareEncode
                + ", frameRate=" + frameRate + ", width=" + width + ", height=" + height
                + ", statusCode=" + statusCode + ", errorCode=" + errorCode + "}";
    }
}
