package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One transition effect as the host lists it: id, name, cover, the zip that holds it and how long
 * it plays.
 */
public class SSZTransitionEffectModel implements Parcelable, Serializable {

    private String effectId;
    private String effectName;
    private String effectCoverUrl;
    private String effectZipUrl;
    private String effectZipMD5;
    private long effectTime;
    /** The colour ("#RRGGBB") that marks the effect's span on the timeline. */
    private String maskColor;

    public SSZTransitionEffectModel() {
    }

    protected SSZTransitionEffectModel(Parcel in) {
        effectId = in.readString();
        effectName = in.readString();
        effectCoverUrl = in.readString();
        effectZipUrl = in.readString();
        effectZipMD5 = in.readString();
        effectTime = in.readLong();
        maskColor = in.readString();
    }

    public static final Creator<SSZTransitionEffectModel> CREATOR = new Creator<SSZTransitionEffectModel>() {
        @Override
        public SSZTransitionEffectModel createFromParcel(Parcel in) {
            return new SSZTransitionEffectModel(in);
        }

        @Override
        public SSZTransitionEffectModel[] newArray(int size) {
            return new SSZTransitionEffectModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(effectId);
        dest.writeString(effectName);
        dest.writeString(effectCoverUrl);
        dest.writeString(effectZipUrl);
        dest.writeString(effectZipMD5);
        dest.writeLong(effectTime);
        dest.writeString(maskColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEffectId() {
        return effectId;
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    public String getEffectName() {
        return effectName;
    }

    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    public String getEffectCoverUrl() {
        return effectCoverUrl;
    }

    public void setEffectCoverUrl(String effectCoverUrl) {
        this.effectCoverUrl = effectCoverUrl;
    }

    public String getEffectZipUrl() {
        return effectZipUrl;
    }

    public void setEffectZipUrl(String effectZipUrl) {
        this.effectZipUrl = effectZipUrl;
    }

    public String getEffectZipMD5() {
        return effectZipMD5;
    }

    public void setEffectZipMD5(String effectZipMD5) {
        this.effectZipMD5 = effectZipMD5;
    }

    public long getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(long effectTime) {
        this.effectTime = effectTime;
    }

    public String getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(String maskColor) {
        this.maskColor = maskColor;
    }
}
