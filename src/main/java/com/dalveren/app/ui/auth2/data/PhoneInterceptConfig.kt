package com.dalveren.app.ui.auth2.data

import com.dalveren.app.util.FeatureToggleManager

/**
 * The phone sign-up's settings: whether a registration that succeeded is held back (the register
 * processor posts PHONE_INTERCEPT_REGISTER) instead of logging in at once. Read from the feature
 * toggles; off unless the toggle is on.
 */
class PhoneInterceptConfig(private val featureToggleManager: FeatureToggleManager) {
    val isRegisterInterceptEnabled: Boolean
        get() = featureToggleManager.isToggleOnOrDefault(REGISTER_INTERCEPT_TOGGLE, false)

    companion object {
        const val REGISTER_INTERCEPT_TOGGLE = "phone_register_intercept"
    }
}
