/*
 * Adds the local GIF file path to ImageStickerVm and carries it through Parcel and Java
 * serialization. writeToParcel writes the parent fields first and gifFilePath last, and the Parcel
 * constructor reads them in the same order, so the two must change together.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm;

import java.io.Serializable;

public class GifStickerVm extends ImageStickerVm implements Serializable, Parcelable {

    private static final long serialVersionUID = -2658565585425132610L;
    public String gifFilePath;

    public GifStickerVm() {
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        super.writeToParcel(dst, flags);
        dst.writeString(gifFilePath);
    }

    public GifStickerVm(Parcel dst) {
        super(dst);
        gifFilePath = dst.readString();
    }

    /**
     * CREATOR rebuilds instances through the Parcel constructor.
     */
    public static final Creator<GifStickerVm> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new GifStickerVm(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new GifStickerVm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
