package com.dalveren.app.ui.auth2.captcha

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse

/**
 * The captcha presenter's bus listeners: a fetched captcha (CAPTCHA_RECEIVED) goes to the page,
 * the answer's check (CHECK_CAPTCHA from the captcha check, CAPTCHA_VERIFIED or
 * CAPTCHA_VERIFY_FAILED from the OTP captcha check) ends the verifying state with its outcome.
 */
class CaptchaEventHandle(val presenter: CaptchaPresenter) : EventBusHandle {

    private val receivedListener = EventBusListener {
        val response = it.data as GetCaptchaResponse
        presenter.captchaId = response.captchaKey
        presenter.view?.showCaptcha(response)
    }

    private val checkedListener = EventBusListener {
        val response = it.data as BaseResponse?
        if (response != null && response.isSuccess) verified() else failed(response?.errorMsg)
    }

    private val verifiedListener = EventBusListener { verified() }

    private val verifyFailedListener = EventBusListener { failed((it.data as BaseResponse?)?.errorMsg) }

    private fun verified() {
        presenter.isVerifying = false
        presenter.view?.onCaptchaVerified()
    }

    private fun failed(message: String?) {
        presenter.isVerifying = false
        presenter.view?.onCaptchaFailed(message)
    }

    override fun register() {
        EventBus.register("CAPTCHA_RECEIVED", receivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHECK_CAPTCHA", checkedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CAPTCHA_VERIFIED", verifiedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CAPTCHA_VERIFY_FAILED", verifyFailedListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregister() {
        EventBus.unregister("CAPTCHA_RECEIVED", receivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHECK_CAPTCHA", checkedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CAPTCHA_VERIFIED", verifiedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CAPTCHA_VERIFY_FAILED", verifyFailedListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
    }
}
