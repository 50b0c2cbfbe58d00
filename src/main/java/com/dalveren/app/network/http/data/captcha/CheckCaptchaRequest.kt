package com.dalveren.app.network.http.data.captcha

import com.google.gson.annotations.SerializedName

/**
 * Request body of the captcha check: the typed answer and the key of the captcha it answers, with
 * the scenario and account the captcha was fetched for (as the captcha fetch names them).
 */
class CheckCaptchaRequest(
    @SerializedName("captcha") val captcha: String,
    @SerializedName("captcha_key") val captchaKey: String?,
    @SerializedName("scenario") val scenario: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("m_token") val token: String?
)
