package com.dalveren.app.ui.auth2.password.reset

import android.os.Bundle
import android.widget.ProgressBar
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow
import com.dalveren.app.ui.base.BaseActivity2

/**
 * Starts a password reset for a phone number that is already known ("phone"), with no page of its
 * own: [ForgotPasswordFlow] sends the reset code and opens the OTP page from it, while this page
 * shows a progress bar beneath.
 */
class ResetPasswordProxyActivity_ : BaseActivity2() {

    override fun isAuthScreen(): Boolean = true

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentLayout(ProgressBar(this))
        val phone = intent.getStringExtra("phone")
        if (savedInstanceState == null && !phone.isNullOrEmpty()) {
            val component = ShopeeApplication.get().component
            ForgotPasswordFlow(this, phone, component.getDeviceStore(), component.getUserInfo().isLoggedIn).start()
        }
    }
}
