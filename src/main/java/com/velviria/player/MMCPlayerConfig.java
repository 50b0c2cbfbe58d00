/*
 * Mutable holder for three integer settings, passed to the native player through
 * MMCMediaPlayer.setPlayerConfig. The setters store any int without a range check.
 */
package com.velviria.player;

public class MMCPlayerConfig {
    public MMCPlayerConfig() {
    }

    public int getBitrateDotInterval() {
        return mBitrateDotInterval;
    }

    public int getBitrateReportInterval() {
        return mBitrateReportInterval;
    }

    public int getReportLevel() {
        return mReportLevel;
    }

    public void setBitrateDotInterval(int mBitrateDotInterval) {
        this.mBitrateDotInterval = mBitrateDotInterval;
    }

    public void setBitrateReportInterval(int mBitrateReportInterval) {
        this.mBitrateReportInterval = mBitrateReportInterval;
    }

    public void setReportLevel(int level) {
        this.mReportLevel = level;
    }

    /**
     * These defaults (2, 30 and 3) stay in effect for any value whose setter is never called.
     */
    private int mBitrateDotInterval = 2;
    private int mBitrateReportInterval = 30;
    private int mReportLevel = 3;
}
