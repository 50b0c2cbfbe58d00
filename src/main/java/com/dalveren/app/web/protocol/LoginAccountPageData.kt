/*
 * Account page payload; every field is nullable and defaults to null.
 */
package com.dalveren.app.web.protocol

data class LoginAccountPageData(
    val username: String? = null,
    val phoneNumber: String? = null,
    val avatarId: String? = null,
    val flowFromSource: String? = null,
)
