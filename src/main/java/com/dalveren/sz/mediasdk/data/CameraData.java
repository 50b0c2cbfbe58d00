/*
 * Mutable record of one camera capture: output path, allowed duration range, capture and timer
 * options, beauty and magic settings, speed, and audio and video lengths in microseconds. The
 * constructor sets only the path and the min and max durations; every other field keeps its Java
 * default (0, false or null) until a setter runs. setDuration is the only setter that changes its
 * input.
 */
package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;

import java.util.List;

public class CameraData {
    private String filePath;
    private long duration;
    private long minDuration;
    private long maxDuration;
    private String captureMode;
    private boolean timerUsed;
    private boolean timerToPauseUsed;
    private String magicId;
    private SSZMediaMagicModel magicModel;
    private List<SSZMEBeautyInfoItem> beautyPct;
    private String beautyType;
    private String shootMode;
    private float speed;
    /**
     * Read and written through getAudioDuration and setAudioDuration, whose names leave out the
     * microsecond unit.
     */
    private long audioMicroDuration;
    private long videoMicroDuration;
    private long startRecordTimeStamp;
    private boolean isRecordCompleted;    //是否录制完成

    /**
     * Min and max are not checked against each other, and duration stays 0 until setDuration is
     * called.
     */
    public CameraData(String filePath, long minDuration, long maxDuration) {
        this.filePath = filePath;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    /**
     * Returns the microsecond field, unlike getDuration.
     */
    public long getAudioDuration() {
        return audioMicroDuration;
    }

    public List<SSZMEBeautyInfoItem> getBeautyPct() {
        return beautyPct;
    }

    public String getBeautyType() {
        return beautyType;
    }

    public String getCaptureMode() {
        return captureMode;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMagicId() {
        return magicId;
    }

    public SSZMediaMagicModel getMagicModel() {
        return magicModel;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public String getShootMode() {
        return shootMode;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStartRecordTimeStamp() {
        return startRecordTimeStamp;
    }

    public long getVideoMicroDuration() {
        return videoMicroDuration;
    }

    public boolean isRecordCompleted() {
        return isRecordCompleted;
    }

    public boolean isTimerToPauseUsed() {
        return timerToPauseUsed;
    }

    public boolean isTimerUsed() {
        return timerUsed;
    }

    public void setAudioDuration(long audioMicroDuration) {
        this.audioMicroDuration = audioMicroDuration;
    }

    public void setBeautyPct(List<SSZMEBeautyInfoItem> beautyPct) {
        this.beautyPct = beautyPct;
    }

    public void setBeautyType(String beautyType) {
        this.beautyType = beautyType;
    }

    public void setCaptureMode(String captureMode) {
        this.captureMode = captureMode;
    }

    public void setDuration(long duration) {
        // Negative values are floored to 0: -5 gives 0 and 3000 stays 3000. The value is not
        // checked against minDuration or maxDuration.
        this.duration = Math.max(0, duration);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMagicId(String magicId) {
        this.magicId = magicId;
    }

    public void setMagicModel(SSZMediaMagicModel magicModel) {
        this.magicModel = magicModel;
    }

    public void setMaxDuration(long maxDuration) {
        // Accepted as given, even when it is below minDuration.
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public void setRecordCompleted(boolean recordCompleted) {
        // Stored in the isRecordCompleted field, which isRecordCompleted() returns.
        isRecordCompleted = recordCompleted;
    }

    public void setShootMode(String shootMode) {
        this.shootMode = shootMode;
    }

    public void setSpeed(float speed) {
        // Stored as given; speed stays 0 until this is called.
        this.speed = speed;
    }

    public void setStartRecordTimeStamp(long startRecordTimeStamp) {
        this.startRecordTimeStamp = startRecordTimeStamp;
    }

    public void setTimerToPauseUsed(boolean timerToPauseUsed) {
        this.timerToPauseUsed = timerToPauseUsed;
    }

    public void setTimerUsed(boolean timerUsed) {
        this.timerUsed = timerUsed;
    }

    public void setVideoMicroDuration(long videoMicroDuration) {
        this.videoMicroDuration = videoMicroDuration;
    }
}
