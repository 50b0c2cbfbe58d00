package com.dalveren.app.ui.auth2.tracking

/** The sign-in task a tracked event belongs to, and the scenario name the event reports. */
enum class TrackTaskContext(val scenario: String) {
    SIGN_UP("sign_up"),
    LOGIN_WITH_SMS("login_with_sms"),
    FORGOT_PASSWORD_BY_PHONE("forgot_password_by_phone"),
    FORGOT_PASSWORD_BY_PHONE_LOGGED_IN("forgot_password_by_phone_logged_in")
}
