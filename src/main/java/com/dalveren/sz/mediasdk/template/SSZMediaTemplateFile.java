package com.dalveren.sz.mediasdk.template;

/** One media of a template export, as the compress report describes it (times in ms). */
public class SSZMediaTemplateFile {
    private String path;
    private boolean video;
    private long clipStartTime;
    private long playTime;
    private long beginTime;
    private long endTime;
    private String pictureType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public void setClipStartTime(long clipStartTime) {
        this.clipStartTime = clipStartTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
