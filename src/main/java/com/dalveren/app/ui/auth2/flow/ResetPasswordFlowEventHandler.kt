package com.dalveren.app.ui.auth2.flow

import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.es.R

/**
 * The e-mail password reset's answers on the network bus: once the account of the e-mail is found
 * (ACCOUNT_FOUND_SUCCESS, or PROFILE_EMAIL_SUCCESS from the profile) the flow asks for the
 * verification; a captcha accepted for the e-mail (CHECK_CAPTCHA) means the reset mail went out, and
 * the sent page opens; a new password set (SET_PASSWORD_SUCCESS) goes on to the flow's next screen.
 * Failures are shown with the server's message.
 */
class ResetPasswordFlowEventHandler(private val flow: EmailPasswordResetFlow) : EventBusHandle {

    private val foundListener = EventBusListener { flow.requestVerification() }

    private val failListener = EventBusListener {
        val result = it.data as AuthResultData
        if (result.code == -100) ErrorToastUtils.showToast(AppTools.getString(R.string.sp_network_error)) else showError(result.message)
    }

    private val captchaListener = EventBusListener {
        val response = it.data as BaseResponse?
        val activity = flow.getActivity()
        if (response != null && response.isSuccess && activity != null) {
            val intent = Intent(activity, EmailPasswordSentActivity_::class.java)
            intent.putExtra("fromSource", flow.fromSource)
            activity.startActivity(intent)
        }
    }

    private val passwordSetListener = EventBusListener { flow.onContinue() }

    private fun showError(message: String?) {
        ErrorToastUtils.showToast(if (message.isNullOrEmpty()) AppTools.getString(R.string.sp_unknown_error) else message)
    }

    override fun register() {
        EventBus.register("ACCOUNT_FOUND_SUCCESS", foundListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("PROFILE_EMAIL_SUCCESS", foundListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("ACCOUNT_FOUND_FAIL", failListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("PROFILE_EMAIL_FAIL", failListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHECK_CAPTCHA", captchaListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SET_PASSWORD_SUCCESS", passwordSetListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SET_PASSWORD_FAIL", failListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", foundListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("PROFILE_EMAIL_SUCCESS", foundListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("ACCOUNT_FOUND_FAIL", failListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("PROFILE_EMAIL_FAIL", failListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHECK_CAPTCHA", captchaListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SET_PASSWORD_SUCCESS", passwordSetListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SET_PASSWORD_FAIL", failListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
