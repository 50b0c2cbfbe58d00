/*
 * Sorts each batch of visible chat-list impressions into categories by their marker keys and sends
 * each non-empty category to the tracking owner's biTracker as one event. The first matching
 * branch wins, in the order item, ads, order bubble, order card, video, image, so each impression
 * lands in at most one category. Impressions that match none of them are dropped.
 */
package com.dalveren.app.ui.chat2

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info

class ChatTrackingSessionTakeView(
    private val trackingOwner: BlockBroadcastTracker,
    chatView: BaseChatView,
    view: RecyclerView,
    biTracker: BiTrackerV3,
    builder: Info.InfoBuilder
) : RecyclerViewImpressionObserver(view, biTracker, null) {

    override fun onImpressions(
        trackingImpressions: List<JsonObject>
    ) {

        val itemImpression = arrayListOf<JsonObject>()
        val adsImpression = arrayListOf<JsonObject>()
        val orderInChatImpression = arrayListOf<JsonObject>()
        val orderCardInChatImpression = arrayListOf<JsonObject>()
        val videoThumbnailImpression = arrayListOf<JsonObject>()
        val imageImpression = arrayListOf<JsonObject>()
        val qrCodeAlertBanner = arrayListOf<JsonObject>()

        trackingImpressions.forEach {
            when {
                // An itemid key takes priority, so an item impression that also has is_ads true is
                // counted only as an item.
                it.has("itemid") -> {
                    itemImpression.add(it)
                }

                it.has("is_ads") && it.get("is_ads").asBoolean -> {
                    adsImpression.add(it)
                }

                // For order kinds only the presence of the key matters, not its value. The marker
                // and location keys are removed from the caller's JsonObject itself before it is
                // sent.
                it.has("is_msg_type_order") -> {
                    it.remove("is_msg_type_order")
                    it.remove("location")
                    orderInChatImpression.add(it)
                }

                it.has("is_msg_type_order_card") -> {
                    it.remove("is_msg_type_order_card")
                    it.remove("location")
                    orderCardInChatImpression.add(it)
                }

                // Video and image require the flag to be true; a false flag falls through to the
                // next check.
                it.has("is_video") && it.get("is_video").asBoolean -> {
                    it.remove("is_video")
                    it.remove("location")
                    videoThumbnailImpression.add(it)
                }

                it.has("is_image") && it.get("is_image").asBoolean -> {
                    it.remove("is_image")
                    it.remove("location")

                    // Received images with an unknown QR code are tracked as the QR code alert
                    if (it.has("is_sender") && !it.get("is_sender").asBoolean &&
                        it.has("is_unknown_qrcode") &&
                        it.get("is_unknown_qrcode").asBoolean
                    ) {
                        it.remove("business_id")
                        it.remove("is_sender")
                        it.remove("is_unknown_qrcode")
                        qrCodeAlertBanner.add(it)
                    } else {
                        imageImpression.add(it)
                    }
                }
            }
        }

        if (itemImpression.isNotEmpty()) {
            trackingOwner.biTracker.trackImpression("item", impressions = itemImpression)
        }
        if (adsImpression.isNotEmpty()) {
            trackingOwner.biTracker.trackImpression("crm_message", impressions = adsImpression)
        }
        if (orderInChatImpression.isNotEmpty()) {
            trackingOwner.biTracker.trackImpression("order_bubble", impressions = orderInChatImpression)
        }
        if (orderCardInChatImpression.isNotEmpty()) {
            trackingOwner.biTracker.trackImpression("order_banner", impressions = orderCardInChatImpression)
        }
        if (videoThumbnailImpression.isNotEmpty()) {
            // Video and image thumbnails go through trackSectionImpression with an empty first
            // argument, unlike the other categories.
            trackingOwner.biTracker.trackSectionImpression("", "video_play_thumbnail", videoThumbnailImpression)
        }
        if (imageImpression.isNotEmpty()) {
            trackingOwner.biTracker.trackSectionImpression("", "image_thumbnail", imageImpression)
        }
        if (qrCodeAlertBanner.isNotEmpty()) {
            trackingOwner.biTracker.trackImpression("qrcode_alert", impressions = qrCodeAlertBanner)
        }
    }
}
