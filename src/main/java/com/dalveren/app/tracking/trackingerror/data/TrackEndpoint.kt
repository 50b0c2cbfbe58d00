package com.dalveren.app.tracking.trackingerror.data

/**
 * Where an error reported during sign-in came from: a TCP command (CMD_), a sign-in SDK (_SDK_),
 * a web service call (WSA_) or a check on the device (LOCAL_); [value] is what the report sends.
 */
enum class TrackEndpoint(val value: String) {
    CMD_LOGIN("cmd_login"),
    CMD_VCODE_APP_LOGIN("cmd_vcode_app_login"),
    CMD_FACEBOOK_LOGIN("cmd_facebook_login"),
    CMD_GOOGLE_LOGIN("cmd_google_login"),
    CMD_LINE_LOGIN("cmd_line_login"),
    CMD_APPLE_LOGIN("cmd_apple_login"),
    FACEBOOK_SDK_CONNECT("facebook_sdk_connect"),
    LINE_SDK_CONNECT("line_sdk_connect"),
    APPLE_SDK_CONNECT("apple_sdk_connect"),
    WSA_GET_CAPTCHA("wsa_get_captcha"),
    LOCAL_GET_CAPTCHA("local_get_captcha"),
    LOCAL_SIGNUP_WITH_SMS("local_signup_with_sms"),
    LOCAL_THIRD_PARTY_SIGNUP("local_third_party_signup"),
    UNKNOWN("unknown")
}
