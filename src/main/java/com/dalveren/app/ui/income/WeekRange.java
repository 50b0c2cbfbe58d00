package com.dalveren.app.ui.income;

/**
 * One week of the income filter, as seconds since the epoch; (-1, -1) stands for all weeks.
 */
public class WeekRange {
    public final int startTime;
    public final int endTime;

    public WeekRange(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
