package com.dalveren.sz.mediasdk.trim.data;

import android.graphics.RectF;

import java.io.Serializable;

/**
 * A video clip's trim as the trimmer shows and keeps it: the chosen range (ms), the allowed
 * range and limits, the handles' normalized positions, the strip's scroll state, and the texts and
 * icon of the trimmer bar.
 */
public class TrimVideoParams implements Serializable, Cloneable {
    private String videoPath;
    private long duration;
    private int width;
    private int height;
    private long chooseLeftTime;
    private long chooseRightTime;
    private long leftRange;
    private long rightRange;
    private long trimMinTime;
    private long trimMaxTime;
    private double normalizedMinValue;
    private double normalizedMaxValue = 1d;
    private double normalizedLineValue;
    private int scrollPosition;
    private int offset;
    private boolean mute;
    private boolean moveThumb;
    private String title;
    private String buttonContent;
    private int leftResId;
    private transient RectF visualCropRect;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getChooseLeftTime() {
        return chooseLeftTime;
    }

    public void setChooseLeftTime(long chooseLeftTime) {
        this.chooseLeftTime = chooseLeftTime;
    }

    public long getChooseRightTime() {
        return chooseRightTime;
    }

    public void setChooseRightTime(long chooseRightTime) {
        this.chooseRightTime = chooseRightTime;
    }

    public long getLeftRange() {
        return leftRange;
    }

    public void setLeftRange(long leftRange) {
        this.leftRange = leftRange;
    }

    public long getRightRange() {
        return rightRange;
    }

    public void setRightRange(long rightRange) {
        this.rightRange = rightRange;
    }

    public long getTrimMinTime() {
        return trimMinTime;
    }

    public void setTrimMinTime(long trimMinTime) {
        this.trimMinTime = trimMinTime;
    }

    public long getTrimMaxTime() {
        return trimMaxTime;
    }

    public void setTrimMaxTime(long trimMaxTime) {
        this.trimMaxTime = trimMaxTime;
    }

    public double getNormalizedMinValue() {
        return normalizedMinValue;
    }

    public void setNormalizedMinValue(double normalizedMinValue) {
        this.normalizedMinValue = normalizedMinValue;
    }

    public double getNormalizedMaxValue() {
        return normalizedMaxValue;
    }

    public void setNormalizedMaxValue(double normalizedMaxValue) {
        this.normalizedMaxValue = normalizedMaxValue;
    }

    public double getNormalizedLineValue() {
        return normalizedLineValue;
    }

    public void setNormalizedLineValue(double normalizedLineValue) {
        this.normalizedLineValue = normalizedLineValue;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Whether the user moved a handle, so the chosen range is the clip's effective duration. */
    public boolean isMoveThumb() {
        return moveThumb;
    }

    public void setMoveThumb(boolean moveThumb) {
        this.moveThumb = moveThumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public int getLeftResId() {
        return leftResId;
    }

    public void setLeftResId(int leftResId) {
        this.leftResId = leftResId;
    }

    public RectF getVisualCropRect() {
        return visualCropRect;
    }

    @Override
    public String toString() {
        return "TrimVideoParams{videoPath='" + videoPath + "', duration=" + duration + ", chooseLeftTime="
            + chooseLeftTime + ", chooseRightTime=" + chooseRightTime + '}';
    }

    /** A copy of every range and position, with its own crop rectangle. */
    @Override
    public TrimVideoParams clone() throws CloneNotSupportedException {
        TrimVideoParams copy = (TrimVideoParams) super.clone();
        copy.visualCropRect = visualCropRect == null ? null : new RectF(visualCropRect);
        return copy;
    }
}
