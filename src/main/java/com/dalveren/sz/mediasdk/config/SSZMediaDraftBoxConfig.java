/*
 * Holds draft box settings: the maximum number of drafts, two exit-saving flags and a tip text.
 * Unlike the album and camera configs it has no checkParams, so values pass through unchanged. It
 * crosses components as a Parcelable whose constructor reads fields in the order writeToParcel
 * writes them.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SSZMediaDraftBoxConfig implements Parcelable {
    /**
     * Defaults to 1000; no range is enforced here.
     */
    private int maxCount = 1000;
    private boolean exitNoSave = false;
    private boolean editExitSave = false;
    /**
     * May be null; Parcel.writeString and readString carry null through.
     */
    private String editSaveTips;

    public SSZMediaDraftBoxConfig() {

    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isExitNoSave() {
        return exitNoSave;
    }

    public void setExitNoSave(boolean exitNoSave) {
        this.exitNoSave = exitNoSave;
    }

    public boolean isEditExitSave() {
        return editExitSave;
    }

    public void setEditExitSave(boolean editExitSave) {
        this.editExitSave = editExitSave;
    }

    public String getEditSaveTips() {
        return editSaveTips;
    }

    public void setEditSaveTips(String editSaveTips) {
        this.editSaveTips = editSaveTips;
    }

    public static final Creator<SSZMediaDraftBoxConfig> CREATOR = new Creator<SSZMediaDraftBoxConfig>() {
        @Override
        public SSZMediaDraftBoxConfig createFromParcel(Parcel in) {
            return new SSZMediaDraftBoxConfig(in);
        }

        @Override
        public SSZMediaDraftBoxConfig[] newArray(int size) {
            return new SSZMediaDraftBoxConfig[size];
        }
    };

    public SSZMediaDraftBoxConfig(Parcel in) {
        maxCount = in.readInt();
        // Each boolean occupies one byte, non-zero read as true; the two flags must keep this
        // order on both sides.
        exitNoSave = in.readByte() != 0;
        editExitSave = in.readByte() != 0;
        editSaveTips = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(maxCount);
        parcel.writeByte((byte) (exitNoSave ? 1 : 0));
        parcel.writeByte((byte) (editExitSave ? 1 : 0));
        parcel.writeString(editSaveTips);
    }
}
