package com.dalveren.app.ui.auth2.password.reset

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * The forgot-password page: the user enters the phone number of the account ("accountInfo" fills
 * it in) and continues; a code for the password reset is sent to it by [ForgotPasswordFlow], which
 * opens the OTP page and logs the user in with the entered code. "fromSource" is the page the
 * reset started from, "isSwitchAccountOngoing" tells it runs during an account switch.
 */
class ResetPasswordActivity_ : BaseActivity2() {

    var accountInfo: String? = null
    var fromSource: String? = null
    var isSwitchAccountOngoing: Boolean = false
    lateinit var accountInput: EditText

    override fun isAuthScreen(): Boolean = true

    override fun initContentView(savedInstanceState: Bundle?) {
        accountInfo = intent.getStringExtra("accountInfo")
        fromSource = intent.getStringExtra("fromSource")
        isSwitchAccountOngoing = intent.getSerializableExtra("isSwitchAccountOngoing") == true
        title = getString(R.string.sp_label_reset_password)
        accountInput = EditText(this)
        accountInput.inputType = InputType.TYPE_CLASS_PHONE
        accountInput.setText(accountInfo)
        val next = Button(this)
        next.setText(R.string.sp_label_next)
        next.setOnClickListener { resetPassword() }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(accountInput)
        layout.addView(next)
        setContentLayout(layout)
    }

    /** Starts the reset for the entered phone number; with none entered there is nothing to do. */
    fun resetPassword() {
        val phone = accountInput.text.toString().trim()
        if (phone.isEmpty()) return
        val component = ShopeeApplication.get().component
        ForgotPasswordFlow(this, phone, component.getDeviceStore(), component.getUserInfo().isLoggedIn).also {
            it.fromSource = fromSource
            it.start()
        }
    }

    companion object {
        /** Read by callers before they open the page. */
        @JvmField
        val INIT_MARKER = 0
    }
}
