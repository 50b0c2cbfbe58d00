/*
 * Holds a flag defaulting to false and two nullable strings defaulting to null.
 */
package com.dalveren.app.web.protocol

data class PhoneRegistrationData(
    val isFromSignInPage: Boolean = false,
    val fromSource: String? = null,
    val acquisitionSource: String? = null
)
