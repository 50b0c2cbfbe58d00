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

    /** Moves the clip to start..end on the timeline. */
    public void setRange(long startMillTime, long endMillTime) {
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
    }

    public void setTrim(long trimStartMillTime, long trimEndMillTime) {
        this.trimStartMillTime = trimStartMillTime;
        this.trimEndMillTime = trimEndMillTime;
    }

    /** The times as the voice-over page found them (start, end, trim start, trim end), or null. */
    private transient long[] stashed;

    /** Keeps the current times, so that pop can bring them back when the page's edits are dropped. */
    public void stash() {
        stashed = new long[]{startMillTime, endMillTime, trimStartMillTime, trimEndMillTime};
    }

    /** Puts back the times that stash kept, if any. */
    public void pop() {
        if (stashed != null) {
            startMillTime = stashed[0];
            endMillTime = stashed[1];
            trimStartMillTime = stashed[2];
            trimEndMillTime = stashed[3];
            stashed = null;
        }
    }

    /** Keeps the edited times: what stash kept is dropped. */
    public void apply() {
        stashed = null;
    }
}
