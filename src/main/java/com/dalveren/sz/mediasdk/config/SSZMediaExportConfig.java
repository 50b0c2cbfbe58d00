/*
 * Holds the size, quality and bitrate limits for exporting pictures and videos, and can be passed
 * either as a Parcelable or through Java serialization. Callers set values through plain setters,
 * and only setBitrateFactor checks its input, clamping it into 0.5 to 2.5. The Parcelable path
 * writes and reads thirteen values in one fixed order that differs from the field declaration
 * order, so writeToParcel and the parcel constructor must change together.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Both interfaces are implemented, so the same object can be put into an Intent or Bundle as a
 * Parcelable or written with ObjectOutputStream. The two formats are independent of each other.
 */
public class SSZMediaExportConfig implements Parcelable, Serializable {
    /**
     * Marked transient, so Java serialization leaves it out and a deserialized copy holds 0, while
     * the parcel path does carry it.
     */
    private transient int processType = 0;
    private int pictureMaxLength, pictureMaxWidth;
    private int pictureQuality = 0;
    private int videoMaxLength, videoMaxWidth;
    private int videoBitrate;
    private int videoFPS;
    private int videoMaxKeyFrameInterval = 0;
    private int audioBitrate = 0;
    private int audioSampleBitrate = 0;
    private int videoBiz = 0;
    /**
     * Defaults to 1.5, inside the range that setBitrateFactor enforces. The parcel constructor
     * takes the stored value as it is, without clamping.
     */
    private float bitrateFactor = 1.5f;

    public static final Creator<SSZMediaExportConfig> CREATOR = new Creator<SSZMediaExportConfig>() {
        @Override
        public SSZMediaExportConfig createFromParcel(Parcel source) {
            return new SSZMediaExportConfig(source);
        }

        @Override
        public SSZMediaExportConfig[] newArray(int size) {
            return new SSZMediaExportConfig[size];
        }
    };

    public int getAudioBitrate() {
        return this.audioBitrate;
    }

    public int getAudioSampleBitrate() {
        return this.audioSampleBitrate;
    }

    public float getBitrateFactor() {
        return bitrateFactor;
    }

    public int getPictureMaxLength() {
        return this.pictureMaxLength;
    }

    public int getPictureMaxWidth() {
        return this.pictureMaxWidth;
    }

    public int getPictureQuality() {
        return this.pictureQuality;
    }

    public int getProcessType() {
        return this.processType;
    }

    public int getVideoBitrate() {
        return this.videoBitrate;
    }

    public int getVideoBiz() {
        return videoBiz;
    }

    public int getVideoFPS() {
        return this.videoFPS;
    }

    public int getVideoMaxKeyFrameInterval() {
        return this.videoMaxKeyFrameInterval;
    }

    public int getVideoMaxLength() {
        return this.videoMaxLength;
    }

    public int getVideoMaxWidth() {
        return this.videoMaxWidth;
    }

    public SSZMediaExportConfig() {

    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioSampleBitrate(int audioSampleBitrate) {
        this.audioSampleBitrate = audioSampleBitrate;
    }

    /**
     * 视频码率比例系数, 范围0.5-2.5
     */
    public void setBitrateFactor(float bitrateFactor) {
        // Clamps rather than rejects: 0.2 becomes 0.5, 3.0 becomes 2.5, and 1.2 is stored
        // unchanged.
        if (bitrateFactor < 0.5f) {
            bitrateFactor = 0.5f;
        } else if (bitrateFactor > 2.5f) {
            bitrateFactor = 2.5f;
        }

        this.bitrateFactor = bitrateFactor;
    }

    public void setPictureMaxLength(int pictureMaxLength) {
        this.pictureMaxLength = pictureMaxLength;
    }

    public void setPictureMaxWidth(int pictureMaxWidth) {
        this.pictureMaxWidth = pictureMaxWidth;
    }

    public void setPictureQuality(int pictureQuality) {
        this.pictureQuality = pictureQuality;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoBiz(int videoBiz) {
        this.videoBiz = videoBiz;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public void setVideoMaxKeyFrameInterval(int videoMaxKeyFrameInterval) {
        this.videoMaxKeyFrameInterval = videoMaxKeyFrameInterval;
    }

    public void setVideoMaxLength(int videoMaxLength) {
        this.videoMaxLength = videoMaxLength;
    }

    public void setVideoMaxWidth(int videoMaxWidth) {
        this.videoMaxWidth = videoMaxWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: processType first, bitrateFactor as the only float, and
        // the two max lengths last. The parcel constructor reads in this same sequence.
        dest.writeInt(this.processType);
        dest.writeInt(this.pictureMaxWidth);
        dest.writeInt(this.pictureQuality);
        dest.writeInt(this.videoMaxWidth);
        dest.writeInt(this.videoFPS);
        dest.writeInt(this.videoBitrate);
        dest.writeInt(this.videoBiz);
        dest.writeInt(this.videoMaxKeyFrameInterval);
        dest.writeInt(this.audioBitrate);
        dest.writeInt(this.audioSampleBitrate);
        dest.writeFloat(this.bitrateFactor);
        dest.writeInt(this.pictureMaxLength);
        dest.writeInt(this.videoMaxLength);
    }

    /**
     * Mirrors writeToParcel value for value. Reading one field out of order would shift every
     * later value into the wrong field.
     */
    public SSZMediaExportConfig(Parcel in) {
        this.processType = in.readInt();
        this.pictureMaxWidth = in.readInt();
        this.pictureQuality = in.readInt();
        this.videoMaxWidth = in.readInt();
        this.videoFPS = in.readInt();
        this.videoBitrate = in.readInt();
        this.videoBiz = in.readInt();
        this.videoMaxKeyFrameInterval = in.readInt();
        this.audioBitrate = in.readInt();
        this.audioSampleBitrate = in.readInt();
        this.bitrateFactor = in.readFloat();
        this.pictureMaxLength = in.readInt();
        this.videoMaxLength = in.readInt();
    }
}
