package com.dalveren.sz.mediasdk.bgm.trim;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The part of a music track that plays with a video: where the selection starts in the track, how
 * long it runs, and where in the video the music starts (all in ms).
 */
public class TrimAudioParams implements Parcelable, Serializable, Cloneable {

    /** Collects the values of a new TrimAudioParams; unset durations stay 0. */
    public static class Builder {
        public String musicPath;
        public String musicId;
        public String localMusicId;
        public boolean enabled;
        public int minDuration;
        public long selectionStart;
        public long totalDuration;
        public long trimDuration;
        public long startOffset;
        public long endOffset;
        public boolean flag;
        public long playTimeOffset;
        public long musicDuration;
    }

    private final String musicPath;
    private final String musicId;
    private final String localMusicId;
    private final boolean enabled;
    private final int minDuration;
    private long selectionStart;
    private final long audioDuration;
    private final long trimDuration;
    private final long startOffset;
    private final long endOffset;
    private final boolean flag;
    private final long musicDuration;
    private long musicPlayTimeOffsetVideo;
    private long selectionStartByTrimmerOffsetTime;
    private boolean needResetSelectionStartTime;
    private String hashKey;

    /** A trim duration left at 0 means the rest of the track from the selection start. */
    public TrimAudioParams(Builder builder) {
        musicPath = builder.musicPath;
        musicId = builder.musicId;
        localMusicId = builder.localMusicId;
        enabled = builder.enabled;
        minDuration = builder.minDuration;
        selectionStart = builder.selectionStart;
        audioDuration = builder.totalDuration;
        trimDuration = builder.trimDuration > 0 ? builder.trimDuration : Math.max(0, builder.totalDuration - builder.selectionStart);
        startOffset = builder.startOffset;
        endOffset = builder.endOffset;
        flag = builder.flag;
        musicPlayTimeOffsetVideo = builder.playTimeOffset;
        musicDuration = builder.musicDuration > 0 ? builder.musicDuration : builder.totalDuration;
    }

    protected TrimAudioParams(Parcel in) {
        musicPath = in.readString();
        musicId = in.readString();
        localMusicId = in.readString();
        enabled = in.readByte() != 0;
        minDuration = in.readInt();
        selectionStart = in.readLong();
        audioDuration = in.readLong();
        trimDuration = in.readLong();
        startOffset = in.readLong();
        endOffset = in.readLong();
        flag = in.readByte() != 0;
        musicDuration = in.readLong();
        musicPlayTimeOffsetVideo = in.readLong();
        selectionStartByTrimmerOffsetTime = in.readLong();
        needResetSelectionStartTime = in.readByte() != 0;
        hashKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(musicPath);
        dest.writeString(musicId);
        dest.writeString(localMusicId);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(minDuration);
        dest.writeLong(selectionStart);
        dest.writeLong(audioDuration);
        dest.writeLong(trimDuration);
        dest.writeLong(startOffset);
        dest.writeLong(endOffset);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeLong(musicDuration);
        dest.writeLong(musicPlayTimeOffsetVideo);
        dest.writeLong(selectionStartByTrimmerOffsetTime);
        dest.writeByte((byte) (needResetSelectionStartTime ? 1 : 0));
        dest.writeString(hashKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrimAudioParams> CREATOR = new Creator<TrimAudioParams>() {
        @Override
        public TrimAudioParams createFromParcel(Parcel in) {
            return new TrimAudioParams(in);
        }

        @Override
        public TrimAudioParams[] newArray(int size) {
            return new TrimAudioParams[size];
        }
    };

    public String getMusicPath() {
        return musicPath;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getLocalMusicId() {
        return localMusicId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setSelectionStart(long selectionStart) {
        this.selectionStart = selectionStart;
    }

    public long getSelectionStart() {
        return selectionStart;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public long getTrimDuration() {
        return trimDuration;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public boolean getFlag() {
        return flag;
    }

    public long getMusicDuration() {
        return musicDuration;
    }

    /** Where in the video the music starts, or -1 while unset. */
    public long getMusicPlayTimeOffsetVideo() {
        return musicPlayTimeOffsetVideo;
    }

    public void setMusicPlayTimeOffsetVideo(long musicPlayTimeOffsetVideo) {
        this.musicPlayTimeOffsetVideo = musicPlayTimeOffsetVideo;
    }

    public long getSelectionStartByTrimmerOffsetTime() {
        return selectionStartByTrimmerOffsetTime;
    }

    public void setSelectionStartByTrimmerOffsetTime(long selectionStartByTrimmerOffsetTime) {
        this.selectionStartByTrimmerOffsetTime = selectionStartByTrimmerOffsetTime;
    }

    public boolean getNeedResetSelectionStartTime() {
        return needResetSelectionStartTime;
    }

    public void setNeedRestSelectionStartTime(boolean needResetSelectionStartTime) {
        this.needResetSelectionStartTime = needResetSelectionStartTime;
    }

    public String getHashKey() {
        return hashKey;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "TrimAudioParams{musicId='" + musicId + "', selectionStart=" + selectionStart + ", trimDuration="
            + trimDuration + ", audioDuration=" + audioDuration + ", musicPlayTimeOffsetVideo="
            + musicPlayTimeOffsetVideo + '}';
    }
}
