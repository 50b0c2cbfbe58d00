/*
 * Holds the outcome of an audio track operation: a status code, a file path, a duration and a bit
 * rate, transferable by Parcel or Java serialization. Only ret and the bit rate have setters. The
 * path and duration come from the two-argument constructor or from a Parcel. isValid combines the
 * status code with a check on the file system.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class SSZMediaAudioTrackModel implements Serializable, Parcelable {
    private int ret;
    private String audioPath;
    private long audioDuration;
    private long audioBitRate;

    public SSZMediaAudioTrackModel(){}

    public SSZMediaAudioTrackModel(String audioPath, long audioDuration) {
        this.audioPath = audioPath;
        this.audioDuration = audioDuration;
    }

    public long getAudioBitRate() {
        return audioBitRate;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getRet() {
        return ret;
    }

    /**
     * True only when the path is non-empty, ret is zero and the file exists on disk. The existence
     * check is evaluated last, so an empty path or a nonzero ret never touches the disk.
     */
    public boolean isValid(){
        if(TextUtils.isEmpty(audioPath)||ret!=0 || !new File(audioPath).exists()){
            return false;
        }
        return true;
    }

    public void setAudioBitRate(long audioBitRate) {
        this.audioBitRate = audioBitRate;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "SSZMediaAudioTrackModel{" +
                "ret=" + ret +
                ", audioPath='" + audioPath + '\'' +
                ", audioDuration=" + audioDuration +
                ", audioBitRate=" + audioBitRate +
                '}';
    }

    public static final Creator<SSZMediaAudioTrackModel> CREATOR = new Creator<SSZMediaAudioTrackModel>() {
        @Override
        public SSZMediaAudioTrackModel createFromParcel(Parcel in) {
            return new SSZMediaAudioTrackModel(in);
        }

        @Override
        public SSZMediaAudioTrackModel[] newArray(int size) {
            return new SSZMediaAudioTrackModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeString(this.audioPath);
        dest.writeLong(this.audioDuration);
        dest.writeLong(this.audioBitRate);
    }

    /**
     * Reads ret, path, duration and bit rate in exactly the order writeToParcel writes them. The
     * no-arg constructor instead leaves all four at zero or null.
     */
    public SSZMediaAudioTrackModel(Parcel in) {
        this.ret = in.readInt();
        this.audioPath = in.readString();
        this.audioDuration = in.readLong();
        this.audioBitRate = in.readLong();
    }
}
