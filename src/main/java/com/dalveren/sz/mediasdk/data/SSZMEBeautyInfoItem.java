/*
 * Holds an immutable name paired with an integer intensity, which can be passed between Android
 * components as a Parcelable or stored with Java serialization. The Parcel constructor reads the
 * fields in the order writeToParcel writes them: name, then intensity.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZMEBeautyInfoItem implements Parcelable, Serializable {

    private static final long serialVersionUID = -6418561459173465120L;

    public final String name;
    public final int intensity;

    public SSZMEBeautyInfoItem(String name, int intensity) {
        this.name = name;
        this.intensity = intensity;
    }

    public static final Creator<SSZMEBeautyInfoItem> CREATOR = new Creator<SSZMEBeautyInfoItem>() {
        @Override
        public SSZMEBeautyInfoItem createFromParcel(Parcel in) {
            return new SSZMEBeautyInfoItem(in);
        }

        @Override
        public SSZMEBeautyInfoItem[] newArray(int size) {
            return new SSZMEBeautyInfoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(intensity);
    }

    /**
     * Must read name before intensity to mirror writeToParcel, since a Parcel is read back
     * strictly in the order it was written. Swapping either side would feed the string's bytes
     * into the int.
     */
    public SSZMEBeautyInfoItem(Parcel in) {
        this.name = in.readString();
        this.intensity = in.readInt();
    }
}
