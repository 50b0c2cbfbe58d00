/*
 * Result of code verification, mapping JSON key "vcode_token" to vcodeToken.
 */
package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

data class VerifyVcodeResponseInner(
    @SerializedName("vcode_token")
    val vcodeToken: String
)
