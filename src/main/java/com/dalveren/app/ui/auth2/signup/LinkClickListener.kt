package com.dalveren.app.ui.auth2.signup

import android.view.View

/**
 * i selects the agreement link: 0 opens the terms of service, 1 the privacy policy. t must be a
 * ThirdPartySignUpBaseView.
 */
class LinkClickListener(val i: Int, val t: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        val t = t as ThirdPartySignUpBaseView
        when (i) {
            0 -> {
                t.trackingSession.biTracker.trackClick("terms_condition")
                t.navigator.openTermsOfService()
            }

            1 -> {
                t.trackingSession.biTracker.trackClick("privacy_policy")
                t.navigator.openPrivacyPolicy()
            }
        }
    }
}
