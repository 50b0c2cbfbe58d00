package com.dalveren.app.ui.auth2.signup

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.whatsapp.view.WhatsappAuthView
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * Links a third-party sign-in to the account its email already belongs to: it names the account
 * ("email", or the "maskedPhone" without one) and opens the login page, where signing in to the
 * account links it. "hasPassword", "mToken" and "fromSource" are the sign-in's state, kept for
 * the login.
 */
class BindThirdPartyAccountActivity_ : BaseActivity2() {

    var email: String? = null
    var hasPassword = false
    var maskedPhone: String? = null
    var mToken: String? = null
    var fromSource: String? = null

    /** The page's auth view: messages, dialogs and loading shown over this page. */
    val bindThirdPartyAccountView: AuthView by lazy {
        WhatsappAuthView().also {
            it.activity = this
            it.progress = loadingProgress
            it.navigator = navigator
        }
    }

    override fun isAuthScreen(): Boolean = true

    override fun initContentView(savedInstanceState: Bundle?) {
        email = intent.getStringExtra("email")
        hasPassword = intent.getBooleanExtra("hasPassword", false)
        maskedPhone = intent.getStringExtra("maskedPhone")
        mToken = intent.getStringExtra("mToken")
        fromSource = intent.getStringExtra("fromSource")
        val account = if (email.isNullOrEmpty()) maskedPhone ?: "" else email
        val message = TextView(this)
        message.text = getString(R.string.sp_label_account_exists_email, account)
        val login = Button(this)
        login.setText(R.string.sp_label_login)
        login.setOnClickListener { navigator.openLoginPage() }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(message)
        layout.addView(login)
        setContentLayout(layout)
    }
}
