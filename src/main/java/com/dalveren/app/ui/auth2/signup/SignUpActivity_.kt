package com.dalveren.app.ui.auth2.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.JsonObject
import com.dalveren.app.ui.auth2.signup2.SignUpPageActivity
import com.dalveren.es.R

/**
 * The sign-up page with the sign-up form ([SignUpFormView]), chosen when the newer sign-up screen
 * is off, with its extras: isFromSignInPage (a returning user came from the login page),
 * fromSource, and acquisitionSource (where the sign-up was started from).
 */
class SignUpActivity_ : SignUpPageActivity() {

    /** The form this page shows; null until initContentView has built it. */
    var signUpFormView: SignUpFormView? = null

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

    /**
     * The form is built in code: its layout is inflated into it, then its setup runs, the presenter
     * attached first (setupFacebookLogin), as setupViews reads the presenter's view.
     */
    override fun initContentView(savedInstanceState: Bundle?) {
        val view = SignUpFormView(this, isReturningUser, loginSource)
        View.inflate(this, R.layout.signup_form_view, view)
        view.setupFacebookLogin()
        view.setupViews()
        view.setupListeners()
        signUpFormView = view
        setContentLayout(view)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        signUpFormView?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun getTrackingData(): JsonObject? = signUpFormView?.trackingSession?.buildData()

    override fun getPageType(): String = "sign_up"
}
