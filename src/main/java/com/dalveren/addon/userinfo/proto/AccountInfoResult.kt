package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

/** The account info answer for the page: error 0 with the account, or an error code and message. */
data class AccountInfoResult(
    @SerializedName("error") val error: Int,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("data") val data: UserInfo2? = null
)
