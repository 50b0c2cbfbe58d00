/*
 * Sends a "stop_video" click for the expanded video thumbnail section through the preview tracker.
 * It carries the business id, sender flag, message id, original duration and page type.
 */
package com.dalveren.app.ui.image

import com.google.gson.JsonObject
import com.dalveren.app.ui.image.tracking.MediaPreviewTracker
import com.dalveren.app.util.MediaTrackingListener

class VideoStopTracker(private val tracker : MediaPreviewTracker) : MediaTrackingListener.ImageChatTrackingAction {
    /**
     * The ImageChatTrackingAction variant of track also receives videoStopDuration.
     */
    override fun track(pageType: String, messageId: Long, isSender: Boolean, videoOriginalDuration: Int, videoStopDuration: Int) {
        val biTrackerV3 = tracker.biTrackerV3
        biTrackerV3.trackClick("stop_video", "video_play_thumbnail_expand", JsonObject().apply {
            addProperty("business_id", "1002")
            this.addProperty("is_sender", isSender)
            addProperty("message_id", messageId)
            addProperty("video_original_duration", videoOriginalDuration)
            // This field is what sets this payload apart from the other video click payloads.
            addProperty("video_stop_duration", videoStopDuration)
        }, pageType)
    }
}
