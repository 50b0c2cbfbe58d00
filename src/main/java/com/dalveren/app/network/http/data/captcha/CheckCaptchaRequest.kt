package com.dalveren.app.network.http.data.captcha

/**
 * Request body of the captcha check; nothing in the app fills it yet.
 */
class CheckCaptchaRequest
