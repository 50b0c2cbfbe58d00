/*
 * Settings for pure-black thumbnail handling; the generator reads them for each frame once the
 * config is attached.
 */
package com.dalveren.sz.sspeditor;

public class SSPEditorThumbnailBlackDetectionConfig {

    /**
     * A rebuild interval equal to this 0.0 makes the generator use its own frame interval, in
     * microseconds, instead.
     */
    public static final double SSP_EDITOR_BLACK_DETECTION_AUTOMATIC_INTERVAL = 0.0;
    public static final int SSP_EDITOR_BLACK_DETECTION_DEFAULT_THRESHOLD = 10;

    private int detectionThreshold = SSP_EDITOR_BLACK_DETECTION_DEFAULT_THRESHOLD;

    private double rebuildInterval = SSP_EDITOR_BLACK_DETECTION_AUTOMATIC_INTERVAL;

    public int mode = SSPEditorThumbnailBlackDetectionMode.ONCE;

    /**
     * When true, only tokens marked dirty are checked, and the generator marks only the index-0
     * frame that way.
     */
    private boolean firstFrameOnly = true;

    public int getDetectionThreshold() {
        return detectionThreshold;
    }

    public boolean getFirstFrameOnly() {
        return firstFrameOnly;
    }

    public int getMode() {
        return mode;
    }

    public double getRebuildInterval() {
        return rebuildInterval;
    }

    public void setDetectionThreshold(int detectionThreshold) {
        this.detectionThreshold = detectionThreshold;
    }

    public void setFirstFrameOnly(boolean firstFrameOnly) {
        this.firstFrameOnly = firstFrameOnly;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRebuildInterval(double rebuildInterval) {
        this.rebuildInterval = rebuildInterval;
    }

}
