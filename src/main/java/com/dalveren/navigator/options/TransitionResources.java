/*
 * Carries an enter and an exit animation resource id together with popTimes and animationType, and
 * sends all four through a Parcel. The constructor takes the exit id before the enter id, the
 * reverse of the field and parcel order.
 */
package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

public class TransitionResources implements Parcelable {

    public int enterRes;
    public int exitRes;
    /** How many screens a back step closes; above 1 the closing is relayed screen by screen. */
    public int popTimes = 1;
    /** The AnimationRegistry type played when the last screen closes. */
    public int animationType;

    /**
     * Arguments come in (exit, enter) order: new TransitionResources(a, b) sets exitRes to a and
     * enterRes to b.
     */
    public TransitionResources(int exitRes, int enterRes) {
        this.enterRes = enterRes;
        this.exitRes = exitRes;
    }

    /**
     * Both ids are 0, popTimes is 1 and animationType is 0.
     */
    public static TransitionResources empty() {
        return new TransitionResources(0, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order enterRes, exitRes, popTimes, animationType must match the Parcel constructor;
        // popTimes is restored from the parcel, not reset to 1.
        dest.writeInt(enterRes);
        dest.writeInt(exitRes);
        dest.writeInt(popTimes);
        dest.writeInt(animationType);
    }

    public TransitionResources(Parcel in) {
        this.enterRes = in.readInt();
        this.exitRes = in.readInt();
        this.popTimes = in.readInt();
        this.animationType = in.readInt();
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
