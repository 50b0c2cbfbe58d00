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
 * Shown when the phone number of a sign-up already belongs to an account: it names the number
 * ("phone") and opens the login page for that account. "fromSource" is the page the sign-up
 * started from.
 */
class ExistedUserActivity_ : BaseActivity2() {

    var phone: String? = null
    var fromSource: String? = null

    /** The page's auth view: messages, dialogs and loading shown over this page. */
    val existedUserView: AuthView by lazy {
        WhatsappAuthView().also {
            it.activity = this
            it.progress = loadingProgress
            it.navigator = navigator
        }
    }

    override fun isAuthScreen(): Boolean = true

    override fun initContentView(savedInstanceState: Bundle?) {
        phone = intent.getStringExtra("phone")
        fromSource = intent.getStringExtra("fromSource")
        val message = TextView(this)
        message.text = getString(R.string.sp_label_account_exists_phone, phone ?: "")
        val login = Button(this)
        login.setText(R.string.sp_label_login)
        login.setOnClickListener { navigator.openLoginPage(false, fromSource) }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(message)
        layout.addView(login)
        setContentLayout(layout)
    }
}
