package com.dalveren.app.domain.interactor

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3

/**
 * Tracks the answers given on the action box's rating panel: option 1 is "yes", 2 is "no" and 3
 * the follow-up button (rate or feedback). Nothing is sent while tracking is disabled for the row.
 */
class ActionRequiredTracker(private val tracker: BiTrackerV3) {

    fun trackRatingOption(option: Int, trackingEnabled: Boolean) {
        if (!trackingEnabled) {
            return
        }
        val data = JsonObject()
        data.addProperty("option", option)
        tracker.trackClick("rating_panel", data)
    }
}
