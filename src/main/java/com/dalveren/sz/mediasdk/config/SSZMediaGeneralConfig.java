/*
 * Holds business-wide settings for the media flow: business id, integration type, track type,
 * folder name, and the page and source the flow was opened from. checkParams repairs out-of-range
 * integrationType and trackType values in place and logs through FeatureToggle2, so values read
 * before it runs may still be out of range. The object is passed between components as a
 * Parcelable whose eight values are written and read in one fixed order.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * The four PAGE_TYPE values are distinct powers of two (1, 2, 4, 8), so a bitwise OR of several of
 * them keeps each one testable with an AND.
 */
public class SSZMediaGeneralConfig implements Parcelable {
    /**
     * 默认业务ID
     */
    public final static String DEFAULT_BUSINESS_ID = "0";
    /**
     * 拍照页面
     */
    public final static int PAGE_TYPE_CAMERA_PHOTO = 1;
    /**
     * 录像页面
     */
    public final static int PAGE_TYPE_CAMERA_VIDEO = 2;
    /**
     * 图片编辑页面
     */
    public final static int PAGE_TYPE_EDIT_PHOTO = 4;
    /**
     * 视频编辑页面
     */
    public final static int PAGE_TYPE_EDIT_VIDEO = 8;

    /**
     * Starts as DEFAULT_BUSINESS_ID. The setter accepts any value, including null, without checks.
     */
    private String businessId = DEFAULT_BUSINESS_ID;
    /**
     * 取值 0-2，非法值在 checkParams 中重置为 0
     */
    private int integrationType = 0;

    /**
     * Default folder name, replaced by whatever setMediaFolderName or the parcel supplies.
     */
    private String mediaFolderName = "ShopeeMedia";

    private int itemDetectType = 0;

    /**
     * Defaults to 1, the same value checkParams falls back to when the track type is rejected.
     */
    private int trackType = 1;

    /**
     * Has no initializer, so it starts at 0, and checkParams does not validate it.
     */
    private int fillMode;

    /**
     * fromPage and fromSource start as empty strings rather than null, but the parcel constructor
     * stores whatever readString returns.
     */
    private String fromPage = "";

    private String fromSource = "";

    /**
     * Logs the incoming values first, so the log shows them before any reset. Example: an
     * integrationType of 3 or -1 is reset to 0 and a second log line records the change, while 2
     * is kept. A trackType that the track type check rejects becomes 1 with no extra log line.
     * businessId, fillMode and itemDetectType are left unchecked.
     */
    public void checkParams() {
        FeatureToggle2.log("media_sdk", "SSZMediaGeneralConfig-checkParams: integrationType = "
                + integrationType + " trackType = " + trackType);

        if (integrationType < 0 || integrationType >= 3) {
            integrationType = 0;
            FeatureToggle2.log("media_sdk", "integrationType参数有误，已调整为" + 0);
        }

        if (!SSZTrackTypeUtils.isValid(trackType)) {
            trackType = 1;
        }
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getIntegrationType() {
        return this.integrationType;
    }

    public String getMediaFolderName() {
        return this.mediaFolderName;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setIntegrationType(int type) {
        this.integrationType = type;
    }

    public void setMediaFolderName(String name) {
        this.mediaFolderName = name;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SSZMediaGeneralConfig() {

    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getItemDetectType() {
        return this.itemDetectType;
    }

    public void setItemDetectType(int type) {
        this.itemDetectType = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values; the parcel constructor must read them in this same order and with the same
        // types.
        dest.writeString(this.businessId);
        dest.writeInt(this.integrationType);
        dest.writeString(this.mediaFolderName);
        dest.writeInt(this.fillMode);
        dest.writeInt(this.trackType);
        dest.writeString(this.fromPage);
        dest.writeString(this.fromSource);
        dest.writeInt(this.itemDetectType);
    }

    /**
     * Reads the eight values in write order. A mismatch here would shift strings into int slots
     * and corrupt every later field.
     */
    public SSZMediaGeneralConfig(Parcel in) {
        this.businessId = in.readString();
        this.integrationType = in.readInt();
        this.mediaFolderName = in.readString();
        this.fillMode = in.readInt();
        this.trackType = in.readInt();
        this.fromPage = in.readString();
        this.fromSource = in.readString();
        this.itemDetectType = in.readInt();
    }

    public static final Creator<SSZMediaGeneralConfig> CREATOR = new Creator<SSZMediaGeneralConfig>() {
        @Override
        public SSZMediaGeneralConfig createFromParcel(Parcel source) {
            return new SSZMediaGeneralConfig(source);
        }

        @Override
        public SSZMediaGeneralConfig[] newArray(int size) {
            return new SSZMediaGeneralConfig[size];
        }
    };

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
