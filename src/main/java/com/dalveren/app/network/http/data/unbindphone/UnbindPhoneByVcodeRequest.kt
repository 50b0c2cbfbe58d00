package com.dalveren.app.network.http.data.unbindphone

import com.google.gson.annotations.SerializedName

/**
 * Unbinds the phone number from the account, proven with the verification code sent to it.
 */
data class UnbindPhoneByVcodeRequest(
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("vcode")
    val vcode: String,
    @SerializedName("type")
    val type: Int
)
