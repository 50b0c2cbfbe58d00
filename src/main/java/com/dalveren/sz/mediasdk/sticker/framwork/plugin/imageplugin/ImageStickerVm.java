/*
 * Model for one image sticker: the inherited id plus the image URL and its size in pixels. It can
 * be passed on through Java serialization or an Android Parcel.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.io.Serializable;

public class ImageStickerVm extends StickerVm implements Serializable, Parcelable {
    private static final long serialVersionUID = -1722711057008079630L;
    public String url;

    public int pixelWidth;
    public int pixelHeight;

    public ImageStickerVm(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fixed: superclass fields first, then url, pixelWidth and pixelHeight.
        // The Parcel constructor must read in exactly this order, so any new field goes into both
        // at the same place.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeInt(this.pixelWidth);
        dest.writeInt(this.pixelHeight);
    }

    public ImageStickerVm(Parcel in) {
        super(in);
        this.url = in.readString();
        this.pixelWidth = in.readInt();
        this.pixelHeight = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor, and to
     * allocate typed arrays.
     */
    public static final Creator<ImageStickerVm> CREATOR = new Creator<ImageStickerVm>() {
        @Override
        public ImageStickerVm createFromParcel(Parcel source) {
            return new ImageStickerVm(source);
        }

        @Override
        public ImageStickerVm[] newArray(int size) {
            return new ImageStickerVm[size];
        }
    };
}
