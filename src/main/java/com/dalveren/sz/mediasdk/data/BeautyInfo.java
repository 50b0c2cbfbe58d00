/*
 * Immutable pair of a beauty type and its list of beauty items that can travel by Parcel or by
 * Java serialization. Parcel writes go in the order string, then typed list, and the Parcel
 * constructor reads them back in the same order.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 美妆信息
 */

public class BeautyInfo implements Parcelable, Serializable {

    /**
     * A fixed id, so serialized instances stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 226749890928541656L;
    public final String beautyType;
    public final List<SSZMEBeautyInfoItem> beautyPct;

    public BeautyInfo(String beautyType, List<SSZMEBeautyInfoItem> beautyPct) {
        this.beautyType = beautyType;
        this.beautyPct = beautyPct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.beautyType);
        // The write order must match the Parcel constructor, or the fields will be read back
        // shifted.
        dest.writeTypedList(this.beautyPct);
    }

    public BeautyInfo(Parcel in) {
        this.beautyType = in.readString();
        // Rebuilds the list through the item CREATOR into a new list, not the sender's object.
        this.beautyPct = in.createTypedArrayList(SSZMEBeautyInfoItem.CREATOR);
    }

    public static final Parcelable.Creator<BeautyInfo> CREATOR = new Parcelable.Creator<BeautyInfo>() {
        @Override
        public BeautyInfo createFromParcel(Parcel source) {
            return new BeautyInfo(source);
        }

        @Override
        public BeautyInfo[] newArray(int size) {
            return new BeautyInfo[size];
        }
    };
}
