package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.network.http.api.CaptchaApi
import com.dalveren.app.network.http.data.captcha.CheckCaptchaRequest
import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse
import com.dalveren.app.util.EventBus

/**
 * Checks a typed captcha answer with the captcha server and fires checkCaptchaEvent with the
 * reply; a failed call fires it with a null reply.
 */
class CheckCaptchaInteractor(
    private val dataEventBus: EventBus,
    private val api: CaptchaApi
) : BaseInteractor(dataEventBus) {

    /** The typed answer; must be set before execute. */
    lateinit var captcha: String
    var captchaKey: String? = null
    var scenario: String? = null
    var phone: String? = null
    var email: String? = null
    var token: String? = null

    override fun getName() = "CheckCaptchaInteractor"

    override fun execute() {
        var response: CheckCaptchaResponse? = null
        try {
            val result = api.checkCaptcha(CheckCaptchaRequest(captcha, captchaKey, scenario, phone, email, token)).execute()
            if (result.isSuccessful) {
                response = result.body()
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
        with(dataEventBus.events().checkCaptchaEvent) {
            data = response
            send()
        }
    }
}
