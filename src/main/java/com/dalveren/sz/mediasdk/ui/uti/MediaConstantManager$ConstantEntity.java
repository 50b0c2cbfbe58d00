/*
 * Parcelable holder for a single TouchViewData, which it writes and reads as a nested Parcelable.
 * Its parcel form is therefore just that object's own parcel form.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.ui.view.edit.multitouch.TouchViewData;

public class MediaConstantManager$ConstantEntity implements Parcelable {
    public static final Parcelable.Creator<MediaConstantManager$ConstantEntity> CREATOR =
            new Parcelable.Creator<MediaConstantManager$ConstantEntity>() {
                @Override
                public MediaConstantManager$ConstantEntity createFromParcel(Parcel source) {
                    return new MediaConstantManager$ConstantEntity(source);
                }

                @Override
                public MediaConstantManager$ConstantEntity[] newArray(int size) {
                    return new MediaConstantManager$ConstantEntity[size];
                }
            };
    /**
     * Remains null when the no-argument constructor is used, and it is then written to the parcel
     * as null.
     */
    private TouchViewData touchViewData;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.touchViewData, flags);
    }

    public MediaConstantManager$ConstantEntity() {
    }

    public MediaConstantManager$ConstantEntity(Parcel in) {
        // Reads the single field written by writeToParcel, using TouchViewData's class loader so
        // the nested type can be resolved.
        this.touchViewData = in.readParcelable(TouchViewData.class.getClassLoader());
    }

}
