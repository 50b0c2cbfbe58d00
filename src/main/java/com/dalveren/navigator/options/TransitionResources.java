package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

public class TransitionResources implements Parcelable {

    public int animationType;
    public int popTimes;

    /**
     * How many screens a back pops (above 1 pops several) and the animation type the last one plays.
     */
    public TransitionResources(int popTimes, int animationType) {
        this.animationType = animationType;
        this.popTimes = popTimes;
    }

    public static TransitionResources empty() {
        return new TransitionResources(0, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(animationType);
        dest.writeInt(popTimes);
    }

    public TransitionResources(Parcel in) {
        this.animationType = in.readInt();
        this.popTimes = in.readInt();
    }

    public static final Creator<TransitionResources> CREATOR = new Creator<TransitionResources>() {
        @Override
        public TransitionResources createFromParcel(Parcel source) {
            return new TransitionResources(source);
        }

        @Override
        public TransitionResources[] newArray(int size) {
            return new TransitionResources[size];
        }
    };
}
