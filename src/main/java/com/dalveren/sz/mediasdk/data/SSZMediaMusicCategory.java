/*
 * Holds a music category record with an id, a name, a cover string and a music count, filled
 * through setters and passed by Parcel or Java serialization.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZMediaMusicCategory implements Parcelable, Serializable {
    private int id;
    private String name;
    private String cover;
    private int music_amount;

    /**
     * Leaves the numbers at zero and the strings null until the setters run.
     */
    public SSZMediaMusicCategory() {
    }

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public int getMusic_amount() {
        return music_amount;
    }

    public String getName() {
        return name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMusic_amount(int music_amount) {
        this.music_amount = music_amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    ///// parcel code

    public SSZMediaMusicCategory(Parcel in) {
        // Fields are read in writeToParcel's order: id, name, cover, music_amount. Changing one
        // side without the other would shift every following value.
        this.id = in.readInt();
        this.name = in.readString();
        this.cover = in.readString();
        this.music_amount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cover);
        dest.writeInt(this.music_amount);
    }

    /**
     * CREATOR lets Parcel rebuild instances through the Parcel constructor, and newArray sizes the
     * arrays used for typed array reads.
     */
    public static final Creator<SSZMediaMusicCategory> CREATOR = new Creator<SSZMediaMusicCategory>() {
        @Override
        public SSZMediaMusicCategory createFromParcel(Parcel in) {
            return new SSZMediaMusicCategory(in);
        }

        @Override
        public SSZMediaMusicCategory[] newArray(int size) {
            return new SSZMediaMusicCategory[size];
        }
    };
}
