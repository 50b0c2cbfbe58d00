/*
 * Reports which verification method is in use, and prefers email over phone when both are present.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3

class VerificationTracker(private val biTrackerV3: BiTrackerV3) {

    fun trackVerificationMethod(targetType: String, email: String?, phone: String?) {
        // When neither value is present, the method returns without sending any event.
        val method = when {
            !email.isNullOrEmpty() -> "email"
            !phone.isNullOrEmpty() -> "phone"
            else -> return
        }
        val scenario = JsonObject().apply { addProperty("verification_method", method) }
        biTrackerV3.trackClick(targetType, scenario)
    }
}
