package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

/** Whether a user is signed in, for the page. */
data class LoginStatusResult(
    @SerializedName("error") val error: Int,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("data") val data: IsLoggedInInfo
) {
    constructor(error: Int, errorMessage: String?, isLoggedIn: Boolean) :
        this(error, errorMessage, IsLoggedInInfo(isLoggedIn))
}
