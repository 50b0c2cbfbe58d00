/*
 * Serializable holder for a media item's properties: type, size, bitrates, frame rate, duration,
 * export size, audio channel, an ffmpeg flag and a clip range. They are set and read through plain
 * getters and setters, with no validation and no derived values.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import java.io.Serializable;

public class MediaMetaParams implements Serializable {
    /**
     * Fixed value, so serialized instances stay readable while the fields stay compatible;
     * changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = -7092874788647710422L;
    /**
     * Defaults to a non-null string, while the numeric fields default to 0 and the flag to false.
     */
    private String mediaType = "";
    private int mediaWidth;
    private int mediaHeight;
    private int audioBitrate;
    private int videoBitrate;
    private int videoFps;
    private long videoDuration;
    private int exportVideoWidth;
    private int exportVideoHeight;
    private boolean isUserFfmpeg;
    private int audioChannel;
    /**
     * Nothing ties the clip range to videoDuration or checks that start comes before end; callers
     * must keep the two consistent.
     */
    private long startClipTime;
    private long endClipTime;


    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public void setMediaWidth(int mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public void setMediaHeight(int mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getExportVideoWidth() {
        return exportVideoWidth;
    }

    public void setExportVideoWidth(int exportVideoWidth) {
        this.exportVideoWidth = exportVideoWidth;
    }

    public int getExportVideoHeight() {
        return exportVideoHeight;
    }

    public void setExportVideoHeight(int exportVideoHeight) {
        this.exportVideoHeight = exportVideoHeight;
    }

    public boolean isUserFfmpeg() {
        return isUserFfmpeg;
    }

    /**
     * Bean-style pair: the is-prefixed field is written through setUserFfmpeg and read through
     * isUserFfmpeg.
     */
    public void setUserFfmpeg(boolean userFfmpeg) {
        isUserFfmpeg = userFfmpeg;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
    }

    public long getStartClipTime() {
        return startClipTime;
    }

    public void setStartClipTime(long startClipTime) {
        this.startClipTime = startClipTime;
    }

    public long getEndClipTime() {
        return endClipTime;
    }

    public void setEndClipTime(long endClipTime) {
        this.endClipTime = endClipTime;
    }
}
