/*
 * Reports an impression of the expanded video thumbnail through the preview tracker. It builds
 * Info with the video_play_thumbnail_expand section and the page type. A single JSON object with
 * business id, sender flag, message id and original duration is wrapped in ImpressionData. That
 * data is converted to a JsonObject with the shared Gson and passed to trackImpression.
 */
package com.dalveren.app.ui.image

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.image.tracking.MediaPreviewTracker
import com.dalveren.app.util.MediaTrackingListener
import com.dalveren.app.web.WebRegister
import com.dalveren.feeds.mediapick.GsonHelper

class VideoThumbnailImpressionTracker(private val tracker : MediaPreviewTracker) : MediaTrackingListener.ChatTrackingAction {
    override fun track(pageType: String, messageId: Long, isSender: Boolean, videoOriginalDuration: Int) {
        val info = Info.InfoBuilder.builder()
            .withPageSection("video_play_thumbnail_expand")
            .withPageType(pageType)

        val impressionData = ImpressionData(listOf<JsonObject>(
            JsonObject().apply {
                addProperty("business_id", "1002")
                this.addProperty("is_sender", isSender)
                addProperty("message_id", messageId)
                // This field is what sets this payload apart from the image thumbnail impression.
                addProperty("video_original_duration", videoOriginalDuration)
            }
        ))

        // The whole ImpressionData is serialized into the single list element, as in the image
        // thumbnail tracker.
        tracker.biTrackerV3.trackImpression(info, listOf<JsonObject>(
            GsonHelper.toJsonObject(WebRegister.GSON, impressionData)
        ))
    }
}
