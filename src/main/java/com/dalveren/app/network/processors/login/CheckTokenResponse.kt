package com.dalveren.app.network.processors.login

/**
 * What CHECK_TOKEN_FAILURE carries: the account whose token was checked and the server's error
 * code (-100 when no answer came).
 */
data class CheckTokenResponse(
    val userId: Int,
    val code: Int
)
