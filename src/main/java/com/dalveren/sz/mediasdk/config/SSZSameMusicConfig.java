package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The music a job starts with ("use this sound"): the track's id, name, author, cover and
 * download url, its type, and where in the track to start, in seconds.
 */
public class SSZSameMusicConfig implements Parcelable {
    private String musicId;
    private String musicName;
    private String authorName;
    private String musicCover;
    private String musicUrl;
    private int musicType;
    private double musicStart;

    public SSZSameMusicConfig() {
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

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    /** Where in the track the music starts, in seconds. */
    public double getMusicStart() {
        return musicStart;
    }

    public void setMusicStart(double musicStart) {
        this.musicStart = musicStart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(musicId);
        dest.writeString(musicName);
        dest.writeString(authorName);
        dest.writeString(musicCover);
        dest.writeString(musicUrl);
        dest.writeInt(musicType);
        dest.writeDouble(musicStart);
    }

    protected SSZSameMusicConfig(Parcel in) {
        musicId = in.readString();
        musicName = in.readString();
        authorName = in.readString();
        musicCover = in.readString();
        musicUrl = in.readString();
        musicType = in.readInt();
        musicStart = in.readDouble();
    }

    public static final Creator<SSZSameMusicConfig> CREATOR = new Creator<SSZSameMusicConfig>() {
        @Override
        public SSZSameMusicConfig createFromParcel(Parcel source) {
            return new SSZSameMusicConfig(source);
        }

        @Override
        public SSZSameMusicConfig[] newArray(int size) {
            return new SSZSameMusicConfig[size];
        }
    };
}
