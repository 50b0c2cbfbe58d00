/*
 * Carries a camera mode code and optional tracking strings between Android components as a
 * Parcelable. It is built either from an OpenICCamera3Message or from a Parcel. Both classes write
 * their fields in the same order that their Parcel constructors read them back, so each writer and
 * its reader must change together.
 */
package com.dalveren.app.data.viewmodel.camera

import android.os.Parcel
import android.os.Parcelable
import com.dalveren.app.web.protocol.OpenICCamera3Message

data class IcCamera3Info(val type: Int, val trackingParams: TrackingParams? = null) : Parcelable {

    companion object CREATOR : Parcelable.Creator<IcCamera3Info> {
        const val TYPE_NORMAL = 0
        const val TYPE_SELFIE = 1
        const val TYPE_IC_FRONT = 2
        const val TYPE_IC_BACK = 3

        /**
         * Copies the message type unchanged and builds TrackingParams only when the message has
         * tracking data. A null trackingParams stays null rather than becoming an empty
         * TrackingParams.
         */
        fun fromMessage(message: OpenICCamera3Message): IcCamera3Info {
            return IcCamera3Info(message.type, message.trackingParams?.run {
                TrackingParams(fromSource, feature)
            })
        }

        override fun createFromParcel(parcel: Parcel): IcCamera3Info {
            return IcCamera3Info(parcel)
        }

        override fun newArray(size: Int): Array<IcCamera3Info?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the int first and the nested parcelable second, matching writeToParcel. The
     * TrackingParams class loader lets the nested object be recreated.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readParcelable(TrackingParams::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        // writeParcelable accepts null, so a missing trackingParams comes back as null after the
        // round trip.
        parcel.writeParcelable(trackingParams, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class TrackingParams(val fromSource: String? = null, val feature: String? = null) : Parcelable {

        companion object CREATOR : Parcelable.Creator<TrackingParams> {
            override fun createFromParcel(parcel: Parcel): TrackingParams {
                return TrackingParams(parcel)
            }

            override fun newArray(size: Int): Array<TrackingParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads fromSource and then feature, in the order writeToParcel writes them. Either string
         * can come back null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fromSource)
            parcel.writeString(feature)
        }

        override fun describeContents(): Int {
            return 0
        }

    }
}
