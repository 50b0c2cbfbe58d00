package com.dalveren.app.ui.image.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.image.MediaData

/**
 * The tracker of the expanded media preview; its tracking actions send their events through
 * biTrackerV3. The video page's own events (the slide bar moved, the video stopped) go to the
 * page that opened the preview, whatever the media's tracking data.
 */
class MediaPreviewTracker(val biTrackerV3: BiTrackerV3) {

    fun trackSlideBar(media: MediaData) {
        biTrackerV3.trackClick("slide_bar", "video_play_thumbnail_expand", JsonObject().apply {
            addProperty("video_original_duration", media.duration)
        })
    }

    /** startTime and endTime: where the stopped run of playing began and ended, in milliseconds. */
    fun trackStop(media: MediaData, startTime: Long, endTime: Long) {
        biTrackerV3.trackClick("stop_video", "video_play_thumbnail_expand", JsonObject().apply {
            addProperty("video_original_duration", media.duration)
            addProperty("video_start_time", startTime / 1000)
            addProperty("video_stop_duration", endTime / 1000)
        })
    }
}
