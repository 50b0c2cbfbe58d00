/*
 * Wraps a single optional magic model so it can travel inside the global config as a Parcelable.
 * The model is written with writeParcelable and read back using its own class loader.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 魔法配置
 */
public class SSZMediaMagicConfig implements Parcelable {
    /**
     * Null until setMagicModel is called. A null model is parcelled and restored as null.
     */
    private SSZMediaMagicModel magicModel;

    public static final Creator<SSZMediaMagicConfig> CREATOR = new Creator<SSZMediaMagicConfig>() {
        @Override
        public SSZMediaMagicConfig createFromParcel(Parcel source) {
            return new SSZMediaMagicConfig(source);
        }

        @Override
        public SSZMediaMagicConfig[] newArray(int size) {
            return new SSZMediaMagicConfig[size];
        }
    };

    public SSZMediaMagicModel getMagicModel() {
        return magicModel;
    }

    public SSZMediaMagicConfig() {
    }

    public void setMagicModel(SSZMediaMagicModel magicModel) {
        this.magicModel = magicModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.magicModel, flags);
    }

    /**
     * Passes the model class's loader so readParcelable can resolve the class name that
     * writeParcelable stored.
     */
    public SSZMediaMagicConfig(Parcel in) {
        this.magicModel = in.readParcelable(SSZMediaMagicModel.class.getClassLoader());
    }
}
