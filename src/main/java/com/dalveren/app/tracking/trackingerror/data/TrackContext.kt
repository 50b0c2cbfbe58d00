package com.dalveren.app.tracking.trackingerror.data

/**
 * The sign-in step an error happened in, as error tracking names it.
 */
enum class TrackContext(val value: String) {
    CONNECT_TO_APPLE("connect_to_apple"),
    CONNECT_TO_FACEBOOK("connect_to_facebook"),
    CONNECT_TO_GOOGLE("connect_to_google"),
    CONNECT_TO_LINE("connect_to_line"),
    CONNECT_TO_WHATSAPP_URL("connect_to_whatsapp_url"),
    LOGIN_WITH_PASSWORD("login_with_password"),
    LOGIN_WITH_SMS("login_with_sms"),
    SIGN_UP_WITH_SMS("sign_up_with_sms"),
    UNKNOWN("unknown")
}
