/*
 * Sends the captcha text to the OTP verification endpoint on the calling thread and turns the
 * reply into one of two bus events. A failed HTTP call, a null body or a thrown exception all
 * leave the response null, so each run posts exactly one event.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.otp.VerifyCaptchaRequest
import com.dalveren.app.util.EventBus

class CheckCaptchaV4Interactor(dataEventBus: EventBus, private val api: OtpApi) : BaseInteractor(dataEventBus) {

    private val eventBus = dataEventBus

    /**
     * Must be set before execute. If it is not, the access throws inside the try and the failed
     * event is posted.
     */
    lateinit var captcha: String

    override fun getName() = "CheckCaptchaV4Interactor"


    override fun execute() {
        var response: BaseResponse? = null
        try {
            VerifyCaptchaRequest(captcha).let { api.verifyCaptcha(it) }
                .execute().let {
                if (it.isSuccessful) {
                    response = it.body()
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }

        // Success needs an HTTP 2xx reply whose body also reports isSuccess as true.
        if (response?.isSuccess() == true) {
            eventBus.events().captchaVerified.let {
                it.data = ""
                it.post()
            }
        } else {
            // The failed event carries the body when there was one, or null, so listeners must
            // handle null data.
            eventBus.events().captchaVerifyFailed.let {
                it.data = response
                it.post()
            }
        }
    }
}
