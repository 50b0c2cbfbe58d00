package com.dalveren.pluginaccount.tracking.model

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.ubt.model.EventModel
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The view state an impression reports under "view_common". */
data class ViewCommon2(
    @SerializedName("is_open") val isOpen: Boolean,
    @SerializedName("is_close") val isClose: Boolean,
    @SerializedName("placeholder") val placeholder: String,
    @SerializedName("module") val module: String
)

/** One user action on an account page: what was done, where, and its extra data. */
class TrackingPayload(
    val pageType: String,
    val pageSection: String,
    val targetType: String,
    val targetShape: String,
    val action: String,
    val extras: JsonObject?
)

/** A payload keyed by the page it is tracked for. */
class TrackingEvent2(val pageId: String, val payload: TrackingPayload)

/** Hands an event to the app's behaviour tracker; before the tracker is initialised it is dropped. */
class TrackingLogger(private val event: TrackingEvent2) {
    fun log() {
        if (!ShopeeTracker.isInitialized()) return
        val payload = event.payload
        val model = EventModel(
            operation = payload.action,
            pageSection = payload.pageSection,
            pageType = event.pageId,
            targetType = payload.targetType,
            params = payload.extras?.entrySet()?.associate { it.key to (it.value as Any) }
        )
        EventLogger.logUserBehaviorModel(com.dalveren.ubt.model.TrackingEvent2(model))
    }
}
