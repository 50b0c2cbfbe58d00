/*
 * Fetches a captcha for the scenario through the OTP API, writes the body to the same fixed
 * pictures-dir path used by GetCaptchaInteractor, and fires captchaReceived with the uri and
 * captcha-key header. scenario is lateinit and must be set before execute.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse
import com.dalveren.app.util.EventBus
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.util.ResponseBodyDownloader

class GetCaptchaV4Interactor(
    private val dataEventBus: EventBus,
    private val api: OtpApi
) : BaseInteractor(dataEventBus) {

    lateinit var scenario: String

    override fun getName() = "GetCaptchaV4Interactor"

    override fun execute() {
        try {
            val response = api.getCaptcha(scenario).execute()

            val uri = ResponseBodyDownloader.download(response.body(), FileStorage.INSTANCE.getPicturesDirPath() + "verify_captcha_tmp")

            val captchaKey = response.raw().headers()["captcha-key"]
            with(dataEventBus.events().captchaReceived) {
                data = GetCaptchaResponse(uri, captchaKey)
                fire()
            }
        } catch (e: Exception) {
            // Any exception, whether from the call, the download or the header read, fires
            // captchaReceived with two nulls. Nothing is sent to the error tracker.
            AppLogger.error(e)
            with(dataEventBus.events().captchaReceived) {
                data = GetCaptchaResponse(null, null)
                fire()
            }
        }
    }
}
