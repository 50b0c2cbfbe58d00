/*
 * Holds four optional login-page values, all defaulted, so construction needs no arguments.
 */
package com.dalveren.app.web.protocol

data class LoginPageData(
        val switchAccountUserId: Int? = null,
        val skipCloseOnLogin: Boolean = false,
        val flowFromSource: String? = null,
        val existedAccount: String? = null
)
