/*
 * Describes one audio clip for trimming: a file path, whether it is a voice-over, its start and
 * end times in milliseconds, and a play time that can be changed afterwards.
 */
package com.dalveren.sz.mediasdk.data;

public class MediaVoiceTrimmerInfo {

    private String path;
    private long startMillTime, endMillTime, playTime;
    private boolean isVoiceOver;

    /**
     * Note the argument order: the voice-over flag comes before the two times.
     */
    public MediaVoiceTrimmerInfo(String path, boolean isVoiceOver, long startMillTime,  long endMillTime) {
        this.path = path;
        this.isVoiceOver = isVoiceOver;
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
        // Play time starts as end minus start, e.g. 1500 and 4000 give 2500; setPlayTime can later
        // replace it without touching the bounds.
        this.playTime = endMillTime - startMillTime;
    }

    public long getEndMillTime() {
        return endMillTime;
    }

    public String getPath() {
        return path;
    }

    public long getPlayTime() {
        return playTime;
    }

    public long getStartMillTime() {
        return startMillTime;
    }

    public boolean isVoiceOver() {
        return isVoiceOver;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    @Override
    public String toString() {
        return "MediaVoiceTrimmerInfo{" +
                "startMillTime=" + startMillTime +
                ", endMillTime=" + endMillTime +
                ", playTime=" + playTime +
                ", isVoiceOver=" + isVoiceOver +
                ", mPath='" + path + '\'' +
                '}';
    }
}
