/*
 * Holds one magic effect tab, a display name and a tab id. Gson fills it from JSON through the
 * name and id keys, and it is passed between components as a Parcelable or a Serializable.
 */
package com.dalveren.sz.mediasdk.magic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SSZMediaMagicTable implements Parcelable, Serializable {
    /**
     * Gson maps the JSON keys name and id to these fields, so the annotations, not the field
     * names, must match the incoming JSON.
     */
    @SerializedName("name")
    private String magicName;

    @SerializedName("id")
    private String magicTabId;

    public String getMagicName() {
        return magicName;
    }

    public void setMagicName(String magicName) {
        this.magicName = magicName;
    }

    public String getMagicTabId() {
        return magicTabId;
    }

    public void setMagicTabId(String magicTabId) {
        this.magicTabId = magicTabId;
    }

    @Override
    public String toString() {
        return "SSZMediaMagicEffectTabEntity{" +
                "name='" + magicName + '\'' +
                ", id='" + magicTabId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is written before the tab id, and the Parcel constructor reads them back in the
        // same order. Either one may be null.
        dest.writeString(this.magicName);
        dest.writeString(this.magicTabId);
    }

    public SSZMediaMagicTable() {
    }

    public SSZMediaMagicTable(Parcel in) {
        this.magicName = in.readString();
        this.magicTabId = in.readString();
    }

    public static final Parcelable.Creator<SSZMediaMagicTable> CREATOR = new Parcelable.Creator<SSZMediaMagicTable>() {
        @Override
        public SSZMediaMagicTable createFromParcel(Parcel source) {
            return new SSZMediaMagicTable(source);
        }

        @Override
        public SSZMediaMagicTable[] newArray(int size) {
            return new SSZMediaMagicTable[size];
        }
    };
}
