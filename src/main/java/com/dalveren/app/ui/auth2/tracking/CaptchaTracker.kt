/*
 * Builds the payload for captcha-page clicks from this tracker's flags and the presenter's phone
 * number and source, then sends it as a click through the BI tracker. presenter must be assigned
 * before buildData or track runs, because both read it.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth2.captcha.CaptchaPresenter
import com.dalveren.app.util.CryptoUtil

class CaptchaTracker(private val biTracker: BiTrackerV3) {

    companion object {
        private const val CAPTCHA_KEY = "captcha_key"
        private const val OLD_CAPTCHA_KEY = "old_captcha_key"
    }

    lateinit var presenter: CaptchaPresenter
    var scenario: String? = null
    var firstEvent = true
    var hasPassword: Boolean? = null
    var hasPhone: Boolean? = null
    var fromSource: String? = null

    /**
     * useOldKey only picks the property name; the value under either key is the presenter's
     * fromSource, not this tracker's.
     */
    fun buildData(useOldKey: Boolean): JsonObject {
        return JsonObject().apply {
            addProperty("scenario", scenario ?: "")
            addProperty("phone", CryptoUtil.encrypt(presenter.phoneNumber))

            val key = if (useOldKey) OLD_CAPTCHA_KEY else CAPTCHA_KEY
            addProperty(key, presenter.fromSource)

            hasPassword?.let { addProperty("has_password", it) }
            hasPhone?.let { addProperty("has_phone", it) }
            val source = fromSource
            if (source != null) {
                if (source.isNotEmpty()) addProperty("from_source", source)
            }
        }
    }

    /**
     * The default payload is built at each call, so it reflects the fields as they stand at that
     * moment.
     */
    fun track(targetType: String, data: JsonObject = buildData(false)) {
        biTracker.trackClick(targetType, data)
    }
}
