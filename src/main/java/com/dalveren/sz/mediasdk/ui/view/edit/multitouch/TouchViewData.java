/*
 * Parcelable holder for a touch target's id and whether it is being touched; writeToParcel and the
 * Parcel constructor must keep the same field order, the id string first and then the touching
 * flag as one byte.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.multitouch;

import android.os.Parcel;
import android.os.Parcelable;

public class TouchViewData implements Parcelable {

    public String id;
    public boolean isTouching = false;

    public TouchViewData(String id) {
        this.id = id;
    }

    public static final Creator<TouchViewData> CREATOR = new Creator() {
        @Override
        public TouchViewData createFromParcel(Parcel in) {
            return new TouchViewData(in);
        }

        @Override
        public TouchViewData[] newArray(int size) {
            return new TouchViewData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The flag is written as 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        dest.writeByte((byte) (this.isTouching ? 1 : 0));
    }

    public TouchViewData(Parcel in) {
        this.id = in.readString();
        this.isTouching = in.readByte() != 0;
    }
}
