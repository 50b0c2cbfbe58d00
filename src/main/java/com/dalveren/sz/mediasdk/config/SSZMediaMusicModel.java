/*
 * Plain Serializable bean describing one music track: author, name, ID, audio and cover locations,
 * type, usage count and duration, plus a start position and a duration in milliseconds. It has no
 * validation and does not override equals or hashCode. Two instances with the same musicId are
 * therefore distinct in sets and maps.
 */
package com.dalveren.sz.mediasdk.config;

import java.io.Serializable;

public class SSZMediaMusicModel implements Serializable {

    /**
     * 音乐作者名字
     */
    private String authorName;

    /**
     * 作者Id
     */
    private long authorId;

    /**
     * 歌曲名称
     */
    private String musicName;

    /**
     * 歌曲Id
     */
    private String musicId;

    /**
     * 音乐url
     */
    private String musicUrl;

    /**
     * 音乐封面
     */
    private String musicCover;

    /**
     * 音乐封面url
     */
    private String musicCoverUrl;

    /**
     * 音乐类型
     */
    private int musicType;

    /**
     * 使用此音乐的视频数量
     */
    private int videos;

    /**
     * 音乐时长
     */
    private int musicDuration;

    /**
     * start is a long and durationMs an int, and nothing ties either of them to musicDuration;
     * callers keep them consistent themselves.
     */
    private long start;
    private int durationMs;

    /**
     * authorId is a numeric long while musicId is a String, so the two kinds of ID are not handled
     * alike.
     */
    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public void setMusicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    public String getMusicCoverUrl() {
        return musicCoverUrl;
    }

    public void setMusicCoverUrl(String musicCoverUrl) {
        this.musicCoverUrl = musicCoverUrl;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public int getVideos() {
        return videos;
    }

    public void setVideos(int videos) {
        this.videos = videos;
    }

    public long getStart() {
        return start;
    }

    /**
     * No bounds check is made: negative values, or values past the track length, are stored as
     * given.
     */
    public void setStart(long start) {
        this.start = start;
    }

    public int getMusicDuration() {
        return musicDuration;
    }

    public void setMusicDuration(int musicDuration) {
        this.musicDuration = musicDuration;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

}
