/*
 * Sends a "slide_bar" click for the expanded video thumbnail section through the preview tracker.
 * It carries the business id, sender flag, message id, original duration and page type.
 */
package com.dalveren.app.ui.image

import com.google.gson.JsonObject
import com.dalveren.app.ui.image.tracking.MediaPreviewTracker
import com.dalveren.app.util.MediaTrackingListener

class VideoSlideBarTracker(private val tracker : MediaPreviewTracker) : MediaTrackingListener.ChatTrackingAction {
    override fun track(pageType: String, messageId: Long, isSender: Boolean, videoOriginalDuration: Int) {
        val biTrackerV3 = tracker.biTrackerV3
        // The payload is the same as in the back, replay and restart trackers.
        biTrackerV3.trackClick("slide_bar", "video_play_thumbnail_expand", JsonObject().apply {
            addProperty("business_id", "1002")
            this.addProperty("is_sender", isSender)
            addProperty("message_id", messageId)
            addProperty("video_original_duration", videoOriginalDuration)
        }, pageType)
    }
}
