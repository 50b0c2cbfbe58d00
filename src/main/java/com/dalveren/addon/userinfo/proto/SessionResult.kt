package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

/** The signed-in user's session for the page (empty when there is none to show). */
data class SessionResult(
    @SerializedName("error") val error: Int,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("data") val data: AccountInfo?
)
