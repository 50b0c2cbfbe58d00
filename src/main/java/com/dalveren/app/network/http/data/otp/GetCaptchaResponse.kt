/*
 * Response extending BaseResponse whose data property holds the captcha as raw bytes.
 */
package com.dalveren.app.network.http.data.otp

import com.dalveren.app.network.http.data.BaseResponse

data class GetCaptchaResponse(
    val data: ByteArray
) : BaseResponse()
