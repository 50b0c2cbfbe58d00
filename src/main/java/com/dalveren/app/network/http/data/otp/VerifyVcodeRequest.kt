/*
 * Request body carrying the entered code under the key "vcode".
 */
package com.dalveren.app.network.http.data.otp

data class VerifyVcodeRequest(
    val vcode: String
)
