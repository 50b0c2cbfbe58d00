package com.dalveren.app.network.http.data.unbindphone

import com.google.gson.annotations.SerializedName

/**
 * Asks whether the phone number can be unbound from the account with this verification code.
 */
data class CheckUnbindPhoneByVcodeRequest(
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("vcode")
    val vcode: String,
    @SerializedName("type")
    val type: Int
)
