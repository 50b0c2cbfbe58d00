/*
 * Sends click events through BiTrackerV3, each with a JSON params object whose one property is the
 * current scenario, which callers set beforehand and which may be null.
 */
package com.dalveren.app.ui.auth.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3

class ScenarioTracker(
    val biTrackerV3: BiTrackerV3,
) {
    @JvmField
    var scenario: String? = null

    fun buildParams(): JsonObject {
        val params = JsonObject()
        params.addProperty("scenario", scenario)
        return params
    }

    fun trackTarget(targetType: String) {
        biTrackerV3.trackClick(targetType, buildParams())
    }
}
