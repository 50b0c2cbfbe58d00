/*
 * Fetches a captcha image for a scenario, writes it to a fixed path under the pictures directory,
 * and fires captchaReceived with the saved uri and the captcha-key header. scenario and
 * trackContext are lateinit, so both must be set before execute. Each outcome fires
 * captchaReceived: HTTP errors and exceptions send two nulls and are reported to the error
 * tracker.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.CaptchaApi
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingerror.data.TrackEndpoint
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.util.EventBus
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.util.ResponseBodyDownloader

class GetCaptchaInteractor(
    private val dataEventBus: EventBus,
    private val api: CaptchaApi
) : BaseInteractor(dataEventBus) {

    lateinit var scenario: String

    /**
     * Optional verification values, passed to getCaptcha as they are; null is allowed.
     */
    var requestId: String? = null
    var verifyToken: String? = null
    var verifyCode: String? = null

    lateinit var trackContext: TrackContext

    override fun getName() = "GetCaptchaInteractor"

    override fun execute() {
        val endpoint = TrackEndpoint.LOCAL_GET_CAPTCHA
        try {
            val response = api.getCaptcha(
                    scenario,
                    requestId,
                    verifyToken,
                    verifyCode).execute()
            if (response.isSuccessful) {
                // Every call writes to the same path.
                val uri = ResponseBodyDownloader.download(response.body(), FileStorage.INSTANCE.getPicturesDirPath() + "verify_captcha_tmp")
                if (uri == null) {
                    // 2001: the captcha image could not be saved
                    TrackingErrorHelper.tracker
                            .reportLocal(this.trackContext, endpoint, 2001)
                }
                // A missing header gives a null key. The key is still sent when the image could
                // not be saved, so listeners may get a null uri with a key.
                val captchaKey = response.raw().headers()["captcha-key"]
                with(dataEventBus.events().captchaReceived) {
                    data = GetCaptchaResponse(uri, captchaKey)
                    fire()
                }
            } else {
                with(dataEventBus.events().captchaReceived) {
                    data = GetCaptchaResponse(null, null)
                    fire()
                }
                // HTTP failures are tracked under the remote endpoint with the status code. Local
                // failures use LOCAL_GET_CAPTCHA.
                TrackingErrorHelper.tracker.trackHttp(this.trackContext, TrackEndpoint.WSA_GET_CAPTCHA, response.code())
            }
        } catch (e: Exception) {
            AppLogger.error(e)
            with(dataEventBus.events().captchaReceived) {
                data = GetCaptchaResponse(null, null)
                fire()
            }
            // No code is passed. The exception message goes in its place and may itself be null.
            TrackingErrorHelper.tracker.reportLocal(this.trackContext, endpoint, null, e.message)
        }
    }
}
