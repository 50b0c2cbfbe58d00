package com.dalveren.app.network.http.data.captcha

import com.dalveren.app.network.http.data.BaseResponse

/**
 * The shared error fields and the reply's data; nothing reads the data.
 */
class CheckCaptchaResponse(val data: Any? = null) : BaseResponse()
