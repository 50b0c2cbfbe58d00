/*
 * Holds state for third-party sign-up tracking and maps the sign-up presenter to a short provider
 * code.
 */
package com.dalveren.app.ui.auth2.tracking

import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth.signup.apple.AppleSignupPresenter
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignupPresenter
import com.dalveren.app.ui.auth.signup.google.GoogleSignupPresenter
import com.dalveren.app.ui.auth.signup.line.LineSignupPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter

class ThirdPartyTracker(
    val biTracker: BiTrackerV3
) {
    lateinit var presenter: ThirdPartySignupPresenter
    var loginType: String? = null
    /** The page the sign-up was started from, sent with the sign-up click. */
    var fromSource: String? = null

    /**
     * presenter must be set first. For example, a GoogleSignupPresenter gives google, and any
     * presenter not listed gives an empty string.
     */
    fun getThirdPartyType(): String {
        return when (presenter) {
            is FacebookSignupPresenter -> "fb"
            is LineSignupPresenter -> "line"
            is GoogleSignupPresenter -> "google"
            is AppleSignupPresenter -> "apple"
            else -> ""
        }
    }
}
