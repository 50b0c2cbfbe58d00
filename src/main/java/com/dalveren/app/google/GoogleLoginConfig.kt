package com.dalveren.app.google

import com.dalveren.app.util.FeatureToggleManager

/**
 * The Google sign-in's settings: whether an account that the sign-in has just created is held back
 * (the processor posts GOOGLE_INTERCEPT_LOGIN) instead of being logged in at once. Read from the
 * feature toggles; off unless the toggle is on.
 */
class GoogleLoginConfig(private val featureToggleManager: FeatureToggleManager) {
    val isInterceptEnabled: Boolean
        get() = featureToggleManager.isToggleOnOrDefault(INTERCEPT_TOGGLE, false)

    companion object {
        const val INTERCEPT_TOGGLE = "google_login_intercept_new_account"
    }
}
