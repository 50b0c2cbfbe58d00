/*
 * Request body carrying the captcha answer under the key "captcha".
 */
package com.dalveren.app.network.http.data.otp

data class VerifyCaptchaRequest(
    val captcha: String
)
