package com.dalveren.app.tracking.trackingerror.data

/** The sign-in or sign-up task an error report belongs to; [value] is what the report sends. */
enum class TrackContext(val value: String) {
    CONNECT_TO_FACEBOOK("connect_to_facebook"),
    CONNECT_TO_GOOGLE("connect_to_google"),
    CONNECT_TO_APPLE("connect_to_apple"),
    CONNECT_TO_LINE("connect_to_line"),
    CONNECT_TO_WHATSAPP_URL("connect_to_whatsapp_url"),
    SIGN_UP_WITH_SMS("sign_up_with_sms"),
    LOGIN_WITH_SMS("login_with_sms"),
    LOGIN_WITH_PASSWORD("login_with_password"),
    UNKNOWN("unknown")
}
