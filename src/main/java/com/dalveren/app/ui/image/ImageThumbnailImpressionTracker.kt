/*
 * Reports an impression of the expanded image thumbnail through the owner's tracker. It builds
 * Info with the image_thumbnail_expand section and the page type. A single JSON object with
 * business id, sender flag and message id is wrapped in ImpressionData. That data is converted
 * back to a JsonObject with the shared Gson and passed to trackImpression.
 */
package com.dalveren.app.ui.image

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.util.MediaTrackingListener
import com.dalveren.app.web.WebRegister
import com.dalveren.feeds.mediapick.GsonHelper

class ImageThumbnailImpressionTracker(private val owner : MediaBrowserController) : MediaTrackingListener.ChatTrackingAction {
    /**
     * videoOriginalDuration is not used for image impressions.
     */
    override fun track(pageType: String, messageId: Long, isSender: Boolean, videoOriginalDuration: Int) {
        val tracker = owner.tracker

        val info = Info.InfoBuilder.builder()
            .withPageSection("image_thumbnail_expand")
            .withPageType(pageType)

        val impressionData = ImpressionData(listOf<JsonObject>(
            JsonObject().apply {
                addProperty("business_id", "1002")
                this.addProperty("is_sender", isSender)
                addProperty("message_id", messageId)
            }
        ))

        // The whole ImpressionData, not the inner object, is serialized into the single list
        // element.
        tracker.biTrackerV3.trackImpression(info, listOf<JsonObject>(
            GsonHelper.toJsonObject(WebRegister.GSON, impressionData)
        ))
    }
}
