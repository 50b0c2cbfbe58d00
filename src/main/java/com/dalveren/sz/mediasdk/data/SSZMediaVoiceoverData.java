package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

/**
 * One voice-over clip on the video timeline: its file, where it sits on the timeline, and the
 * part of the recording that is kept.
 */
public class SSZMediaVoiceoverData implements Serializable {

    private String path;
    private long startMillTime;
    private long endMillTime;
    private long trimStartMillTime;
    private long trimEndMillTime;

    public SSZMediaVoiceoverData(String path, long startMillTime, long endMillTime) {
        this.path = path;
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
        this.trimEndMillTime = endMillTime - startMillTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartMillTime() {
        return startMillTime;
    }

    public void setStartMillTime(long startMillTime) {
        this.startMillTime = startMillTime;
    }

    public long getEndMillTime() {
        return endMillTime;
    }

    public void setEndMillTime(long endMillTime) {
        this.endMillTime = endMillTime;
    }

    public long getTrimStartMillTime() {
        return trimStartMillTime;
    }

    public long getTrimEndMillTime() {
        return trimEndMillTime;
    }

    public void setTrim(long trimStartMillTime, long trimEndMillTime) {
        this.trimStartMillTime = trimStartMillTime;
        this.trimEndMillTime = trimEndMillTime;
    }
}
