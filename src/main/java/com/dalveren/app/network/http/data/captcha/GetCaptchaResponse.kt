package com.dalveren.app.network.http.data.captcha

import android.net.Uri

/**
 * A fetched captcha as the captcha screen gets it: the saved image (null when the fetch failed)
 * and the key its answer is checked under.
 */
data class GetCaptchaResponse(val uri: Uri?, val captchaKey: String?)
