package com.dalveren.app.ui.auth.login

/**
 * What the NEW_LOGIN bus event carries: the login response's request id, the user who logged in,
 * the login method and whether the login was a login-state verification.
 */
data class LoginEventData(
    @JvmField val requestId: String?,
    @JvmField val userId: Int,
    @JvmField val method: Int,
    @JvmField val isVerifyLoginState: Boolean
)
