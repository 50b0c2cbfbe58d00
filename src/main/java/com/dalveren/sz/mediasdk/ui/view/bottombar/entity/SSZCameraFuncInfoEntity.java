/*
 * Records which camera features a session used, as int flags where 1 (TYPE_HAS_USE) means used and
 * 0 (TYPE_NOT_USE) means not, plus a segment count. It can be passed in an Android Parcel or
 * through Java serialization. Parcel reads are positional, so writeToParcel and the Parcel
 * constructor must keep the same six-field order: segCnt, useBeauty, useTimer, useCameraMagic,
 * useSpeed, useTimerToPause.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZCameraFuncInfoEntity implements Parcelable, Serializable {
    /**
     * Keeping this constant lets Java deserialization accept streams from this class as long as
     * field changes stay compatible.
     */
    private static final long serialVersionUID = 1339993604951347730L;
    /**
     * Flag values for the use fields; the setters accept any int and do not enforce them.
     */
    public static final int TYPE_HAS_USE = 1;
    public static final int TYPE_NOT_USE = 0;
    private int segCnt;//分割数
    private int useBeauty;// 1 表示使用过美颜
    private int useTimer;//1 表示使用过延时
    private int useCameraMagic;//1 表示使用过相机魔法
    /**
     * Follows the same 0/1 flag convention as the other use fields.
     */
    private int useSpeed;
    private int useTimerToPause;// 1 表示使用过自动暂停

    /**
     * Defaults describe one segment in which no feature was used.
     */
    public SSZCameraFuncInfoEntity() {
        this.segCnt = 1;
        this.useBeauty = TYPE_NOT_USE;
        this.useTimer = TYPE_NOT_USE;
        this.useCameraMagic = TYPE_NOT_USE;
        this.useSpeed = TYPE_NOT_USE;
        this.useTimerToPause = TYPE_NOT_USE;
    }

    public int getSegCnt() {
        return segCnt;
    }

    public int getUseBeauty() {
        return useBeauty;
    }

    public int getUseCameraMagic() {
        return useCameraMagic;
    }

    public int getUseSpeed() {
        return useSpeed;
    }

    public int getUseTimer() {
        return useTimer;
    }

    public int getUseTimerToPause() {
        return useTimerToPause;
    }

    public void setSegCnt(int segCnt) {
        this.segCnt = segCnt;
    }

    public void setUseBeauty(int useBeauty) {
        this.useBeauty = useBeauty;
    }

    public void setUseCameraMagic(int useCameraMagic) {
        this.useCameraMagic = useCameraMagic;
    }

    public void setUseSpeed(int useSpeed) {
        this.useSpeed = useSpeed;
    }

    public void setUseTimer(int useTimer) {
        this.useTimer = useTimer;
    }

    public void setUseTimerToPause(int useTimerToPause) {
        this.useTimerToPause = useTimerToPause;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so that
     * constructor must read exactly what writeToParcel writes.
     */
    public static final Creator<SSZCameraFuncInfoEntity> CREATOR = new Creator<SSZCameraFuncInfoEntity>() {
        @Override
        public SSZCameraFuncInfoEntity createFromParcel(Parcel source) {
            return new SSZCameraFuncInfoEntity(source);
        }

        @Override
        public SSZCameraFuncInfoEntity[] newArray(int size) {
            return new SSZCameraFuncInfoEntity[size];
        }
    };


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout; a new field has to be added at the same place in the
        // Parcel constructor.
        dest.writeInt(this.segCnt);
        dest.writeInt(this.useBeauty);
        dest.writeInt(this.useTimer);
        dest.writeInt(this.useCameraMagic);
        dest.writeInt(this.useSpeed);
        dest.writeInt(this.useTimerToPause);
    }

    /**
     * Reads in writeToParcel's order. A mismatch would shift values between fields without any
     * error, for example putting useTimer into useBeauty.
     */
    public SSZCameraFuncInfoEntity(Parcel in) {
        this.segCnt = in.readInt();
        this.useBeauty = in.readInt();
        this.useTimer = in.readInt();
        this.useCameraMagic = in.readInt();
        this.useSpeed = in.readInt();
        this.useTimerToPause = in.readInt();
    }


}
