package com.dalveren.app.ui.auth2.password.reset

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.ui.auth2.flow.EmailPasswordResetFlow
import com.dalveren.app.ui.auth2.flow.FlowStateHolder
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.navigator.JsonHolder

/**
 * Starts a password reset for a phone number ("phone") or an e-mail ("email") that is already
 * known, with no page of its own: [ForgotPasswordFlow] sends the reset code and opens the OTP page
 * from it, [EmailPasswordResetFlow] checks the e-mail's account and asks for its verification,
 * while this page shows a progress bar beneath. The e-mail code page's answer (its "popData")
 * comes back here and goes to the current flow.
 */
class ResetPasswordProxyActivity_ : BaseActivity2() {

    override fun isAuthScreen(): Boolean = true

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentLayout(ProgressBar(this))
        val phone = intent.getStringExtra("phone")
        val email = intent.getStringExtra("email")
        if (savedInstanceState == null && !phone.isNullOrEmpty()) {
            val component = ShopeeApplication.get().component
            ForgotPasswordFlow(this, phone, component.getDeviceStore(), component.getUserInfo().isLoggedIn).start()
        } else if (savedInstanceState == null && !email.isNullOrEmpty()) {
            EmailPasswordResetFlow(this, email).start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val popData = data?.getStringExtra("popData") ?: return
        val result = try {
            JsonHolder.gson.fromJson(popData, PopData::class.java)?.data
        } catch (exception: Exception) {
            null
        }
        (FlowStateHolder.currentFlow as? ResetPasswordCallback)?.onResetResult(result)
    }
}
