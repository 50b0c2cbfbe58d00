package com.dalveren.app.ui.auth2.signup

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.ui.auth2.signup2.SignUpPageActivity

/**
 * The phone sign-up page with its extras: isFromSignInPage (a returning user came from the login
 * page), fromSource, and acquisitionSource (where the sign-up was started from).
 */
class SignUpActivity_ : SignUpPageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        injectExtras()
        super.onCreate(savedInstanceState)
    }

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        injectExtras()
    }

    private fun injectExtras() {
        val extras = intent?.extras ?: return
        if (extras.containsKey("isFromSignInPage")) {
            isReturningUser = extras.getBoolean("isFromSignInPage")
        }
        if (extras.containsKey("fromSource")) {
            fromSource = extras.getString("fromSource")
        }
        if (extras.containsKey("acquisitionSource")) {
            loginSource = extras.getString("acquisitionSource")
        }
    }
}
