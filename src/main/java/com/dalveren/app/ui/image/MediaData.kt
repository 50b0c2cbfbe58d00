package com.dalveren.app.ui.image

import android.os.Parcel
import android.os.Parcelable

/**
 * One image or video shown by the image browser. trackingData is the JSON the chat attaches
 * (message id, sender flag, page type) for the media tracking events; duration is in seconds.
 */
class MediaData(
    val path: String,
    val isVideo: Boolean,
    val duration: Int,
    val trackingData: String?
) : Parcelable {
    /**
     * Where playback stopped, in seconds; the video resumes from here.
     */
    var curTime: Long = 0

    override fun describeContents(): Int = 0

    /** Media lists go to the browser as intent extras. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeInt(if (isVideo) 1 else 0)
        dest.writeInt(duration)
        dest.writeString(trackingData)
        dest.writeLong(curTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaData> = object : Parcelable.Creator<MediaData> {
            override fun createFromParcel(source: Parcel): MediaData {
                val media = MediaData(source.readString() ?: "", source.readInt() == 1, source.readInt(), source.readString())
                media.curTime = source.readLong()
                return media
            }

            override fun newArray(size: Int): Array<MediaData?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun newImageData(url: String, trackingData: String?): MediaData = MediaData(url, false, 0, trackingData)

        @JvmStatic
        fun newVideoData(url: String, duration: Int, trackingData: String?): MediaData =
            MediaData(url, true, duration, trackingData)

        /** The browser's media for the ones a bridge call handed over, in order. */
        @JvmStatic
        fun newListFromSdkMediaDataList(list: List<com.dalveren.react.sdk.bridge.protocol.MediaData>): List<MediaData> =
            list.map { sdk ->
                if (sdk.isVideo) {
                    newVideoData(sdk.url, sdk.duration, sdk.extra).also { it.curTime = sdk.curTime.toLong() }
                } else {
                    newImageData(sdk.url, sdk.extra)
                }
            }
    }
}
