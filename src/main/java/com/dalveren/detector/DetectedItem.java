package com.dalveren.detector;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a detection service's reply: the name of what it found.
 */
public class DetectedItem implements Parcelable {
    public final String value;

    public DetectedItem(String value) {
        this.value = value;
    }

    protected DetectedItem(Parcel in) {
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DetectedItem> CREATOR = new Creator<DetectedItem>() {
        @Override
        public DetectedItem createFromParcel(Parcel in) {
            return new DetectedItem(in);
        }

        @Override
        public DetectedItem[] newArray(int size) {
            return new DetectedItem[size];
        }
    };
}
