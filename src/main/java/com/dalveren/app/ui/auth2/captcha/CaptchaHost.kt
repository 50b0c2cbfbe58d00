package com.dalveren.app.ui.auth2.captcha

import android.view.View
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse

/**
 * What the captcha presenter and its listeners reach of the captcha page: its views, the fetched
 * captcha and the outcome of the check.
 */
interface CaptchaHost {
    fun findCachedViewById(id: Int): View?

    /** A captcha was fetched: its image (null when the fetch failed) and the key it is checked under. */
    fun showCaptcha(response: GetCaptchaResponse)

    /** The typed answer was accepted. */
    fun onCaptchaVerified()

    /** The typed answer was refused, or could not be checked. */
    fun onCaptchaFailed(message: String?)
}
