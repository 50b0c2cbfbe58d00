/*
 * Describes one gallery page as a title, an argument bundle and a Fragment class, and can travel
 * in a Parcel. writeToParcel and the Parcel constructor must keep the same order: bundle, then
 * title, then class name. The class goes out as its name and is looked up again by name when read.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class SSZMediaGalleryFragmentEntity implements Parcelable {

    private String title;

    private Bundle argument;

    private Class<Fragment> clazz;

    public SSZMediaGalleryFragmentEntity() {
    }

    public Bundle getArgument() {
        return argument;
    }

    public Class<Fragment> getClazz() {
        return clazz;
    }

    public String getTitle() {
        return title;
    }

    public void setArgument(Bundle argument) {
        this.argument = argument;
    }

    public void setClazz(Class<Fragment> clazz) {
        this.clazz = clazz;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.argument);
        dest.writeString(this.title);
        // clazz must be set before parceling, since its name is taken here.
        dest.writeString(this.clazz.getName());
    }

    public SSZMediaGalleryFragmentEntity(Parcel in) {
        this.argument = in.readBundle();
        this.title = in.readString();
        try {
            this.clazz = (Class<Fragment>) Class.forName(in.readString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets Android rebuild single entities, and arrays of them, from a Parcel.
     */
    public static final Creator<SSZMediaGalleryFragmentEntity> CREATOR =
            new Creator<SSZMediaGalleryFragmentEntity>() {
                public SSZMediaGalleryFragmentEntity createFromParcel(Parcel source) {
                    return new SSZMediaGalleryFragmentEntity(source);
                }

                public SSZMediaGalleryFragmentEntity[] newArray(int size) {
                    return new SSZMediaGalleryFragmentEntity[size];
                }
            };
}
