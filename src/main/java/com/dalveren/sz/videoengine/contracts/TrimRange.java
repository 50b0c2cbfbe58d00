/*
 * Immutable trim setting that holds an index and a rate, and copies the start time and duration
 * out of a TimeRange.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.videorecorder.videoengine.TimeRange;

public class TrimRange {
    public final int index;
    public final int rate;
    public final long startTime;
    public final long duration;

    /**
     * timeRange must not be null, because its fields are read straight away.
     */
    public TrimRange(int index, int rate, TimeRange timeRange) {
        this.index = index;
        this.rate = rate;
        this.startTime = timeRange.startTime;
        this.duration = timeRange.duration;
    }
}
