/*
 * Sends click events under the other_methods section, adding from_source only when the source
 * captured at construction is non-empty, plus has_sub_cta set to false.
 */
package com.dalveren.app.ui.auth2.signup2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3

class SourceTrackingData(
    private val biTrackerV3: BiTrackerV3,
    private val fromSource: String?
) {
    fun sendEvent(targetType: String) {
        biTrackerV3.trackClick(
            targetType,
            "other_methods",
            JsonObject().apply {
                if (!fromSource.isNullOrEmpty()) {
                    addProperty("from_source", fromSource)
                }
                addProperty("has_sub_cta", false)
            }
        )
    }
}
