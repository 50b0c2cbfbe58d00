package com.dalveren.app.ui.image

/**
 * One image or video shown by the image browser. trackingData is the JSON the chat attaches
 * (message id, sender flag, page type) for the media tracking events; duration is in seconds.
 */
class MediaData(
    val path: String,
    val isVideo: Boolean,
    val duration: Int,
    val trackingData: String?
) {
    /**
     * Where playback stopped, in seconds; the video resumes from here.
     */
    var curTime: Long = 0

    companion object {
        @JvmStatic
        fun newImageData(url: String, trackingData: String?): MediaData = MediaData(url, false, 0, trackingData)

        @JvmStatic
        fun newVideoData(url: String, duration: Int, trackingData: String?): MediaData =
            MediaData(url, true, duration, trackingData)
    }
}
