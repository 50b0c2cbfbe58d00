/*
 * Maps the set-password presenter's current flow to a scenario parameter and sends a click event
 * carrying it, unless the flow is unknown or its context is excluded by the caller.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow
import com.dalveren.app.ui.auth2.flow.LoginWithSmsFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter

internal class ScenarioTracker(private val biTrackerV3: BiTrackerV3) {

    var sourceType: String? = null
    /**
     * Must be assigned before either method runs, because both of them read presenter.flow.
     */
    internal lateinit var presenter: SetPasswordPresenter

    fun buildScenarioParams(vararg excludeType: TrackTaskContext): JsonObject? {
        val trackTaskContext = when (presenter.flow) {
            is SignUpFlow -> TrackTaskContext.SIGN_UP
            is LoginWithSmsFlow -> TrackTaskContext.LOGIN_WITH_SMS
            is ForgotPasswordFlow -> {
                // A forgot-password flow started while logged in maps to a different context from
                // one started while logged out.
                if ((presenter.flow as ForgotPasswordFlow).isLoggedIn) {
                    TrackTaskContext.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN
                } else {
                    TrackTaskContext.FORGOT_PASSWORD_BY_PHONE
                }
            }
            else -> null
        } ?: return null
        // For example, excluding SIGN_UP while the flow is a SignUpFlow returns null, so
        // trackScenario sends nothing.
        if (trackTaskContext in excludeType) return null
        return JsonObject().apply { addProperty("scenario", trackTaskContext.scenario) }
    }

    fun trackScenario(targetType: String, vararg excludeType: TrackTaskContext) {
        buildScenarioParams(*excludeType)?.let { biTrackerV3.trackClick(targetType, it) }
    }
}
