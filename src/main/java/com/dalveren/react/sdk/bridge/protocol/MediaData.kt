package com.dalveren.react.sdk.bridge.protocol

/**
 * One image or video a bridge call hands to the app's media browser: its URL, and for a video
 * its thumbnail, start time and length (seconds) and the caller's tracking JSON.
 */
class MediaData(
    val url: String,
    val isVideo: Boolean,
    val thumbnailUrl: String?,
    val curTime: Int,
    val duration: Int,
    val extra: String?
) {
    companion object {
        @JvmStatic
        fun newImageData(url: String): MediaData = MediaData(url, false, null, 0, 0, null)

        @JvmStatic
        fun newVideoData(url: String, thumbnailUrl: String?, curTime: Int, duration: Int, extra: String?): MediaData =
            MediaData(url, true, thumbnailUrl, curTime, duration, extra)
    }
}
