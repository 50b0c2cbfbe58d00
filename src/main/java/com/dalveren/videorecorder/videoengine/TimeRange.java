package com.dalveren.videorecorder.videoengine;

/**
 * A span of media time in microseconds: start, end and their difference.
 */
public class TimeRange {
    public long startTime;
    public long endTime;
    public long duration;

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
    }

    /** Whether the time (us) falls within the span, both ends included. */
    public boolean contains(long timeUs) {
        return timeUs >= startTime && timeUs <= endTime;
    }

    @Override
    public String toString() {
        return "TimeRange{" + startTime + ".." + endTime + "}";
    }
}
