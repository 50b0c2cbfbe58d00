/*
 * Holds per-segment recording state as three parallel stacks, one entry per segment for the magic
 * effect, the timer flag and the timer-to-pause info, plus beauty settings. add pushes onto all
 * three and raises stackTop, pop drops the top of each and lowers stackTop no further than zero,
 * and clear empties everything. The object can be parceled or serialized, and writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.data.TimerToPauseInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackDataBySegment implements Parcelable, Serializable {
    private static final long serialVersionUID = -1578831170036032897L;
    /**
     * Counts pushes minus pops; it tracks the list sizes, but pop clamps it at zero independently
     * of the lists.
     */
    public int stackTop = 0;
    public ArrayList<SSZMediaMagicEffectEntity> magicList;
    public ArrayList<Boolean> timerList;
    public ArrayList<TimerToPauseInfo> timerToPauseList;
    public boolean canUseMmsBeauty = false; //use mms
    public boolean beautifyState = false; //beautifyState
    /**
     * Kept as an int, not a boolean, and parceled unchanged.
     */
    public int isRealCloseBeauty = 0;
    public int[] beautifyList;

    public boolean isBeautifyState() {
        return beautifyState;
    }

    public ArrayList<TimerToPauseInfo> getTimerToPauseList() {
        return timerToPauseList;
    }

    public void setBeautifyState(boolean beautifyState) {
        this.beautifyState = beautifyState;
    }

    public int getStackTop() {
        return stackTop;
    }
    public int isRealCloseBeauty() {
        return isRealCloseBeauty;
    }
    public boolean isCanUseMmsBeauty() {
        return canUseMmsBeauty;
    }
    public void setRealCloseBeauty(int realCloseBeauty) {
        isRealCloseBeauty = realCloseBeauty;
    }

    public void setCanUseMmsBeauty(boolean canUseMmsBeauty) {
        this.canUseMmsBeauty = canUseMmsBeauty;
    }

    public TrackDataBySegment(){
        magicList = new ArrayList<>();
        timerList = new ArrayList<>();
        timerToPauseList = new ArrayList<>();
    }

    /**
     * Appends one entry to every list so that index i in each refers to the same segment; null
     * model or info values are stored as given.
     */
    public void add(SSZMediaMagicEffectEntity model, boolean timer, TimerToPauseInfo info)
    {
        stackTop++;
        magicList.add(model);
        timerList.add(timer);
        timerToPauseList.add(info);
    }

    /**
     * Example: after a single add, stackTop 1 drops to 0 and all three lists become empty; popping
     * again leaves stackTop at 0 and the lists unchanged, since each removal checks its own list's
     * size.
     */
    public void pop(){
        stackTop--;
        if(stackTop<0)stackTop = 0;
        if (magicList.size() > 0) {
            magicList.remove(magicList.size() - 1);
        }
        if (timerList.size() > 0) {
            timerList.remove(timerList.size() - 1);
        }
        if (timerToPauseList.size() > 0) {
            timerToPauseList.remove(timerToPauseList.size() - 1);
        }
    }

    public void clear(){
        stackTop = 0;
        magicList.clear();
        timerList.clear();
        timerToPauseList.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setBeautifyList(int[] beautifyList) {
        this.beautifyList = beautifyList;
    }

    public int[] getBeautifyList() {
        return beautifyList;
    }

    public ArrayList<SSZMediaMagicEffectEntity> getMagicList() {
        return magicList;
    }

    public ArrayList<Boolean> getTimerList() {
        return timerList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is stackTop, canUseMmsBeauty, isRealCloseBeauty, beautifyState, effects,
        // timer flags, beautify list, pause infos; booleans go out as 1 or 0, and the constructor
        // below reads in exactly this order.
        dest.writeInt(stackTop);
        dest.writeInt(canUseMmsBeauty ? 1 : 0);
        dest.writeInt(isRealCloseBeauty);
        dest.writeInt(beautifyState ? 1 : 0);
        dest.writeTypedList(magicList);
        // The Boolean flags are written as an Object array, which the constructor reads back with
        // readArray.
        dest.writeArray(timerList.toArray());
        // A null beautifyList is written as null, so createIntArray returns null on read.
        dest.writeIntArray(beautifyList);
        dest.writeTypedList(timerToPauseList);
    }

    public TrackDataBySegment(Parcel in) {
        stackTop = in.readInt();
        // Any nonzero int reads as true, matching the 1 or 0 written above.
        canUseMmsBeauty = in.readInt() == 0 ? false : true;
        isRealCloseBeauty = in.readInt();
        beautifyState = in.readInt() == 0 ? false : true;
        // This constructor does not run the no-argument one, so the lists start null here and get
        // empty defaults; magicList is then replaced by the parceled list.
        if (magicList == null) {
            magicList = new ArrayList<>();
        }
        if (timerList == null) {
            timerList = new ArrayList<>();
        }
        if (timerToPauseList == null) {
            timerToPauseList = new ArrayList<>();
        }
        magicList = in.createTypedArrayList(SSZMediaMagicEffectEntity.CREATOR);
        Object[] objects = in.readArray(Boolean.class.getClassLoader());
        // A missing or empty array keeps the empty timerList created above, and entries that are
        // not Boolean are skipped, so a parceled true, false comes back as a two-item list.
        if (objects != null && objects.length > 0) {
            timerList = new ArrayList<>();
            for (Object object : objects) {
                if (object != null && object instanceof Boolean) {
                    timerList.add((Boolean) object);
                }
            }
        }
        beautifyList = in.createIntArray();
        timerToPauseList = in.createTypedArrayList(TimerToPauseInfo.CREATOR);
        // A null result falls back to an empty list, so later add and pop calls can use it.
        if (timerToPauseList == null) {
            timerToPauseList = new ArrayList<>();
        }
    }

    public static final Parcelable.Creator<TrackDataBySegment> CREATOR = new Parcelable.Creator<TrackDataBySegment>() {
        @Override
        public TrackDataBySegment createFromParcel(Parcel source) {
            return new TrackDataBySegment(source);
        }

        @Override
        public TrackDataBySegment[] newArray(int size) {
            return new TrackDataBySegment[size];
        }
    };
}
