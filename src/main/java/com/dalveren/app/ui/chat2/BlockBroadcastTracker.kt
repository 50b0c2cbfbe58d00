/*
 * Records block and unblock taps on a broadcast chat. takeView attaches an impression observer to
 * the chat list. trackBlockToggle sends whatever last message id and CRM activity id the public
 * fields hold at that moment.
 */
package com.dalveren.app.ui.chat2

import com.google.gson.JsonObject
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info

class BlockBroadcastTracker(val biTracker: BiTrackerV3) {

    var impressionObserver: RecyclerViewImpressionObserver? = null
    var lastCrmActivityId: String? = null
    var lastMessageId: Long = 0

    /** Starts tracking the impressions of the chat view's message list. */
    fun takeView(view: BaseChatView) {
        impressionObserver = ChatTrackingSessionTakeView(this, view, view.mChatListView, biTracker, Info.InfoBuilder())
    }

    fun trackBlockToggle(isUnblock: Boolean) {
        val eventName = if (isUnblock) "unblock_button" else "block_button"
        val data = buildBlockData()
        biTracker.trackAction(eventName, "block_broadcast", data)
    }

    fun buildBlockData(): JsonObject {
        val data = JsonObject()
        data.addProperty("last_message_id", lastMessageId)
        // A null CRM activity id is sent as an empty string. lastMessageId is sent as 0 until it
        // is set.
        data.addProperty("last_crm_activity_id", lastCrmActivityId ?: "")
        return data
    }
}
