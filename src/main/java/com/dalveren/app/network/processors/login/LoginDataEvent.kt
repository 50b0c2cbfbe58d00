package com.dalveren.app.network.processors.login

/**
 * What CHECK_TOKEN_SUCCESS carries: the account the checked token logged in and its token.
 */
data class LoginDataEvent(
    val userId: Int,
    val token: String?
)
