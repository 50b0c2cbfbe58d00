package com.dalveren.app.ui.auth2.password.set

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.flow.FlowStateHolder
import com.dalveren.app.ui.auth2.whatsapp.view.WhatsappAuthView
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * The set-password page: the user types a new password, which goes to the running flow (sign-up,
 * password reset) through [SetPasswordPresenter]. "forcePageTitle" replaces the page title and
 * "fromSource" is the page the flow started from.
 */
class SetPasswordActivity_ : BaseActivity2() {

    var forcePageTitle: String? = null
    var fromSource: String? = null
    private lateinit var passwordInput: EditText

    /** The page's auth view: messages, dialogs and loading shown over this page. */
    val setPasswordView: AuthView by lazy {
        WhatsappAuthView().also {
            it.activity = this
            it.progress = loadingProgress
            it.navigator = navigator
        }
    }

    val passwordValue: String
        get() = passwordInput.text.toString()

    override fun isAuthScreen(): Boolean = true

    override fun initContentView(savedInstanceState: Bundle?) {
        forcePageTitle = intent.getStringExtra("forcePageTitle")
        fromSource = intent.getStringExtra("fromSource")
        title = forcePageTitle ?: getString(R.string.sp_label_reset_password)
        passwordInput = EditText(this)
        passwordInput.setHint(R.string.sp_label_password)
        passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val next = Button(this)
        next.setText(R.string.sp_label_next)
        next.setOnClickListener {
            // The page belongs to whichever flow is current; with none, there is nothing to set.
            (FlowStateHolder.currentFlow as? SetPasswordCallback)?.let { SetPasswordPresenter(this).submit(it) }
        }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(passwordInput)
        layout.addView(next)
        setContentLayout(layout)
    }
}
