package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3

/**
 * The sign-in flows' user-action events that the login processors send while a third-party
 * account is being bound: an operation on a page, with its data.
 */
object AuthTracker {

    fun trackEvent(pageType: String, operation: String, jsonObject: JsonObject? = null) {
        val builder = Info.InfoBuilder.builder().withPageType(pageType).withOperation(operation)
        jsonObject?.let { builder.withData(it) }
        UserActionV3.create(TrackingEvent(builder.build())).log()
    }

    /** A step of the flow named [flowName] reached, with the page the flow started from. */
    fun track(flowName: String, fromSource: String?) {
        trackEvent(flowName, "action_captcha_success", JsonObject().apply {
            addProperty("from_source", fromSource ?: "")
        })
    }

    /** The binding's outcome, on the flow's page, under the channel that signed in. */
    fun trackBindStatus(flowName: String, loginChannel: String?, isBound: Boolean) {
        trackEvent(flowName, "action_bind_status", JsonObject().apply {
            addProperty("register_channel", loginChannel ?: "")
            addProperty("is_bind", isBound)
        })
    }
}
