/*
 * Timing settings for the monitor, built from the remote config by MmsPlayerUtils.toFrequencyModel
 * and stamped by DetectResultTask with the time of each processed response.
 */
package com.dalveren.sz.networkmonitor.data;

import java.io.Serializable;

public class NetworkFrequecyModel implements Serializable {

    //各个阶段检测时间
    private long minTimeInterval = 10 * 60 * 1000;

    /**
     * Defaults: 15 * 60 * 1000 = 900000 ms (15 minutes) here and 600000 ms (10 minutes) for the
     * minimum above.
     */
    private long timeInterval = 15 * 60 * 1000;

    private int mtrCount;

    /**
     * volatile, so a time written on the executor thread is visible to reads on other threads.
     */
    private volatile long lastModifyTime;

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public long getMinTimeInterval() {
        return minTimeInterval;
    }

    public int getMtrCount() {
        return mtrCount;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setMinTimeInterval(long minTimeInterval) {
        this.minTimeInterval = minTimeInterval;
    }

    public void setMtrCount(int mtrCount) {
        this.mtrCount = mtrCount;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

}
