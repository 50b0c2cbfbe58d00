/*
 * Sends sign-up click events whose parameters carry the presenter's source, an abtest value and
 * has_sub_cta set to false.
 */
package com.dalveren.app.ui.auth2.signup2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth2.signup2.PhoneSignupPresenter

class SignUpTracker(val biTrackerV3: BiTrackerV3) {
    /**
     * Must be assigned before buildParams, sendEvent or the first read of trackingData.
     */
    lateinit var basePresenter: PhoneSignupPresenter<*>
    /**
     * The source is captured on first access, so later changes to the presenter's source never
     * reach trackingData.
     */
    val trackingData by lazy { SourceTrackingData(biTrackerV3, basePresenter.getFromSource()) }

    fun buildParams(): JsonObject {
        return JsonObject().apply {
            val fromSource = basePresenter.getFromSource()
            if (!fromSource.isNullOrEmpty()) {
                addProperty("from_source", fromSource)
            }
            if ("enable".isNotEmpty()) {
                addProperty("abtest", "enable")
            }

            addProperty("has_sub_cta", false)
        }
    }

    fun sendEvent(targetType: String) {
        biTrackerV3.trackClick(targetType, buildParams())
    }
}
