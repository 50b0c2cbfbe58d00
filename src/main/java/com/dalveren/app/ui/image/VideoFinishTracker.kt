/*
 * Records that video playback finished, as an "action_finish_video" action with target type
 * video_end in the expanded thumbnail section. The payload holds the business id, sender flag,
 * message id and the video's original duration.
 */
package com.dalveren.app.ui.image

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.image.tracking.MediaPreviewTracker
import com.dalveren.app.util.MediaTrackingListener

class VideoFinishTracker(private val tracker : MediaPreviewTracker) : MediaTrackingListener.ChatTrackingAction {
    override fun track(pageType: String, messageId: Long, isSender: Boolean, videoOriginalDuration: Int) {
        val info = Info.InfoBuilder.builder()
            .withTargetType("video_end")
            .withPageSection("video_play_thumbnail_expand")
            .withPageType(pageType)

        // Unlike the click trackers beside it, this passes an Info built for the page type instead
        // of a separate page-type argument.
        tracker.biTrackerV3.trackAction("action_finish_video", info, JsonObject().apply {
            addProperty("business_id", "1002")
            this.addProperty("is_sender", isSender)
            addProperty("message_id", messageId)
            addProperty("video_original_duration", videoOriginalDuration)
        })
    }
}
