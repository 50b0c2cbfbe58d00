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
 * Shown when a phone number could not be taken back from the account that holds it: it shows the
 * server's reason ("message") and offers the login page instead. "fromSource" is the page the
 * sign-up started from.
 */
class ReclaimPhoneFailureActivity_ : BaseActivity2() {

    var message: String? = null
    var fromSource: String? = null

    /** The page's auth view: messages, dialogs and loading shown over this page. */
    val reclaimPhoneFailureView: AuthView by lazy {
        WhatsappAuthView().also {
            it.activity = this
            it.progress = loadingProgress
            it.navigator = navigator
        }
    }

    override fun isAuthScreen(): Boolean = true

    override fun initContentView(savedInstanceState: Bundle?) {
        message = intent.getStringExtra("message")
        fromSource = intent.getStringExtra("fromSource")
        val text = TextView(this)
        text.text = if (message.isNullOrEmpty()) getString(R.string.sp_unknown_error) else message
        val login = Button(this)
        login.setText(R.string.sp_label_login)
        login.setOnClickListener { navigator.openLoginPage(false, fromSource) }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(text)
        layout.addView(login)
        setContentLayout(layout)
    }
}
