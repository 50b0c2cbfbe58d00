/*
 * Describes compression settings for pictures and videos, grouped under one Platform held in the
 * android field and passed by Parcel or Java serialization. Platform carries two length limits
 * plus lists of CompressItem (size in KB and quality) and VideoCompressItem (resolution and
 * bitrate). Within these classes only the Parcel constructors assign field values, while the
 * no-arg constructors leave numbers at zero and references null. Parcelling nests: the outer
 * object writes Platform, which writes its two ints and then both typed lists.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class SSZMediaCompressParam implements Serializable, Parcelable {
    public SSZMediaCompressParam() {
    }

    /**
     * Null after the no-arg constructor, and getAndroid returns it unchecked, so callers must
     * handle null.
     */
    private Platform android;

    public Platform getAndroid() {
        return android;
    }

    public static class Platform implements Serializable, Parcelable {

        private int maxPictureLength;
        private int maxVideoLength;
        private ArrayList<CompressItem> picturelist;
        private ArrayList<VideoCompressItem> videoList;

        public Platform() {
        }

        public int getMaxPictureLength() {
            return maxPictureLength;
        }

        public int getMaxVideoLength() {
            return maxVideoLength;
        }

        /**
         * On a null list this returns a fresh empty list that is not stored, so items added to it
         * are lost. getVideoList follows the same rule.
         */
        public ArrayList<CompressItem> getPicturelist() {
            return picturelist==null?new ArrayList<>():picturelist;
        }

        public ArrayList<VideoCompressItem> getVideoList() {
            return videoList==null?new ArrayList<>():videoList;
        }

        /**
         * Field order must match writeToParcel: two ints, then the picture list, then the video
         * list. A null list written by writeTypedList comes back as null, which the getters then
         * mask with an empty list.
         */
        public Platform(Parcel in) {
            this.maxPictureLength = in.readInt();
            this.maxVideoLength = in.readInt();
            this.picturelist = in.createTypedArrayList(CompressItem.CREATOR);
            this.videoList = in.createTypedArrayList(VideoCompressItem.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.maxPictureLength);
            dest.writeInt(this.maxVideoLength);
            dest.writeTypedList(this.picturelist);
            dest.writeTypedList(this.videoList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Platform> CREATOR = new Creator<Platform>() {
            @Override
            public Platform createFromParcel(Parcel in) {
                return new Platform(in);
            }

            @Override
            public Platform[] newArray(int size) {
                return new Platform[size];
            }
        };
    }

    public static class VideoCompressItem implements Serializable, Parcelable,Cloneable{
        private int resolution;
        private int bitrate;

        public VideoCompressItem(){}

        /**
         * super.clone copies the two int fields, so the copy shares no state with the original.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public int getBitrate() {
            return bitrate;
        }

        public int getResolution() {
            return resolution;
        }

        @Override
        public String toString() {
            return "VideoCompressItem{" +
                    "resolution=" + resolution +
                    ", bitrate=" + bitrate +
                    '}';
        }

        /**
         * Reads resolution, then bitrate, matching writeToParcel.
         */
        public VideoCompressItem(Parcel in) {
            this.resolution = in.readInt();
            this.bitrate = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.resolution);
            dest.writeInt(this.bitrate);
        }

        public static final Creator<VideoCompressItem> CREATOR = new Creator<VideoCompressItem>() {
            @Override
            public VideoCompressItem createFromParcel(Parcel in) {
                return new VideoCompressItem(in);
            }

            @Override
            public VideoCompressItem[] newArray(int size) {
                return new VideoCompressItem[size];
            }
        };
    }

    public static class CompressItem implements Serializable, Parcelable,Cloneable {
        private int sizeInKB;
        private int compressQuality;

        public CompressItem() {
        }

        /**
         * As in VideoCompressItem.clone, copying two int fields yields a fully independent
         * instance.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public int getCompressQuality() {
            return compressQuality;
        }

        public int getSizeInKB() {
            return sizeInKB;
        }

        /**
         * Reads sizeInKB, then compressQuality, in writeToParcel's order.
         */
        public CompressItem(Parcel in) {
            this.sizeInKB = in.readInt();
            this.compressQuality = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.sizeInKB);
            dest.writeInt(this.compressQuality);
        }

        public static final Creator<CompressItem> CREATOR = new Creator<CompressItem>() {
            @Override
            public CompressItem createFromParcel(Parcel in) {
                return new CompressItem(in);
            }

            @Override
            public CompressItem[] newArray(int size) {
                return new CompressItem[size];
            }
        };
    }


    /**
     * readParcelable resolves the class name that writeParcelable recorded, using Platform's class
     * loader. A null android written on the other side reads back as null.
     */
    public SSZMediaCompressParam(Parcel in) {
        this.android = in.readParcelable(Platform.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the data, which lets the reader find the
        // matching CREATOR.
        dest.writeParcelable(this.android, flags);
    }

    public static final Creator<SSZMediaCompressParam> CREATOR = new Creator<SSZMediaCompressParam>() {
        @Override
        public SSZMediaCompressParam createFromParcel(Parcel in) {
            return new SSZMediaCompressParam(in);
        }

        @Override
        public SSZMediaCompressParam[] newArray(int size) {
            return new SSZMediaCompressParam[size];
        }
    };
}
