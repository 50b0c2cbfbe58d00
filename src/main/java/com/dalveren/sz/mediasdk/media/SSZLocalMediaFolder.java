package com.dalveren.sz.mediasdk.media;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One album folder of the device's media store: its bucket id and name, how many items it holds,
 * which loader type lists it, and the items once loaded.
 */
public class SSZLocalMediaFolder implements Parcelable {
    /** The bucket id of the folder that holds every item. */
    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    private String id;
    private String name;
    private long imageNum;
    private String firstImagePath;
    private int loaderType;
    private List<SSZLocalMedia> images = new ArrayList<>();

    public SSZLocalMediaFolder(String id, String name, long imageNum) {
        this.id = id;
        this.name = name;
        this.imageNum = imageNum;
    }

    /** The folder at the cursor's row: bucket_id, bucket_display_name, count and _data. */
    public static SSZLocalMediaFolder valueOf(Cursor cursor) {
        String id = string(cursor, "bucket_id");
        String name = string(cursor, "bucket_display_name");
        int countIndex = cursor.getColumnIndex("count");
        long count = countIndex < 0 ? 0 : cursor.getLong(countIndex);
        SSZLocalMediaFolder folder = new SSZLocalMediaFolder(id == null ? ALBUM_ID_ALL : id, name, count);
        folder.firstImagePath = string(cursor, "_data");
        return folder;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getImageNum() {
        return imageNum;
    }

    public void setImageNum(long imageNum) {
        this.imageNum = imageNum;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(int loaderType) {
        this.loaderType = loaderType;
    }

    public List<SSZLocalMedia> getImages() {
        return images;
    }

    public void setImages(List<SSZLocalMedia> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeLong(imageNum);
        dest.writeString(firstImagePath);
        dest.writeInt(loaderType);
        dest.writeTypedList(images);
    }

    protected SSZLocalMediaFolder(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageNum = in.readLong();
        firstImagePath = in.readString();
        loaderType = in.readInt();
        images = in.createTypedArrayList(SSZLocalMedia.CREATOR);
    }

    public static final Creator<SSZLocalMediaFolder> CREATOR = new Creator<SSZLocalMediaFolder>() {
        @Override
        public SSZLocalMediaFolder createFromParcel(Parcel source) {
            return new SSZLocalMediaFolder(source);
        }

        @Override
        public SSZLocalMediaFolder[] newArray(int size) {
            return new SSZLocalMediaFolder[size];
        }
    };

    @Override
    public String toString() {
        return "SSZLocalMediaFolder{id='" + id + "', name='" + name + "', imageNum=" + imageNum + '}';
    }
}
