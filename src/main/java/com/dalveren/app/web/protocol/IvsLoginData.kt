/*
 * Login payload; Kotlin defaults are empty strings and login method 0.
 */
package com.dalveren.app.web.protocol

data class IvsLoginData(
    val ivsFlowNo: String? = "",
    val ivsToken: String? = "",
    val loginMethod: Int = 0,
)
