package com.dalveren.sz.mediasdk.media;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * One item of the device's media store as the album shows it: an image, a video or an audio
 * track, with its file path, mime type, size and duration.
 */
public class SSZLocalMedia implements Parcelable, Cloneable {
    private long id;
    // "" until set: a template's empty slot is a media without path or type
    private String path = "";
    private String pictureType = "";
    private long duration;
    private int width;
    private int height;
    private int realWidth;
    private int realHeight;
    private int rotation = -1;
    private int fps;
    private int position;
    private long albumId;
    private String singer;

    public SSZLocalMedia() {
    }

    /** A copy of this item; its fields are values and strings, so a shallow copy is whole. */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public SSZLocalMedia(long id, String path, String pictureType, long duration, int width, int height) {
        this.id = id;
        this.path = path;
        this.pictureType = pictureType;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    /** The item at the cursor's row, read by the media store's column names. */
    public static SSZLocalMedia valueOf(Cursor cursor) {
        SSZLocalMedia media = new SSZLocalMedia();
        media.id = getLong(cursor, MediaStore.MediaColumns._ID);
        media.path = getString(cursor, MediaStore.MediaColumns.DATA);
        media.pictureType = getString(cursor, MediaStore.MediaColumns.MIME_TYPE);
        media.duration = getLong(cursor, "duration");
        media.width = (int) getLong(cursor, MediaStore.MediaColumns.WIDTH);
        media.height = (int) getLong(cursor, MediaStore.MediaColumns.HEIGHT);
        if (cursor.getColumnIndex("orientation") >= 0) {
            media.rotation = (int) getLong(cursor, "orientation");
        }
        media.albumId = getLong(cursor, "album_id");
        media.singer = getString(cursor, "artist");
        return media;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    public boolean isImage() {
        return pictureType != null && pictureType.startsWith("image");
    }

    public boolean isVideo() {
        return pictureType != null && pictureType.startsWith("video");
    }

    public boolean isFileExists() {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** A path, a type and, for a video, a duration. */
    public boolean isVaild() {
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(pictureType) && (!isVideo() || duration > 0);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRealWidth() {
        return realWidth;
    }

    public void setRealWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    public int getRealHeight() {
        return realHeight;
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    /** The rotation in degrees, or -1 while unknown. */
    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getSinger() {
        return singer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(pictureType);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(realWidth);
        dest.writeInt(realHeight);
        dest.writeInt(rotation);
        dest.writeInt(fps);
        dest.writeInt(position);
        dest.writeLong(albumId);
        dest.writeString(singer);
    }

    protected SSZLocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        pictureType = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        realWidth = in.readInt();
        realHeight = in.readInt();
        rotation = in.readInt();
        fps = in.readInt();
        position = in.readInt();
        albumId = in.readLong();
        singer = in.readString();
    }

    public static final Creator<SSZLocalMedia> CREATOR = new Creator<SSZLocalMedia>() {
        @Override
        public SSZLocalMedia createFromParcel(Parcel source) {
            return new SSZLocalMedia(source);
        }

        @Override
        public SSZLocalMedia[] newArray(int size) {
            return new SSZLocalMedia[size];
        }
    };

    @Override
    public String toString() {
        return "SSZLocalMedia{id=" + id + ", path='" + path + "', pictureType='" + pictureType + "', duration="
            + duration + ", width=" + width + ", height=" + height + ", rotation=" + rotation + '}';
    }
}
