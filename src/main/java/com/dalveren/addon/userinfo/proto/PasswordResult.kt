package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

/** Whether the user has a password login (1) or not (0), for the page. */
data class PasswordResult(
    @SerializedName("error") val error: Int,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("data") val data: HasPasswordInfo
) {
    constructor(error: Int, errorMessage: String?, hasPassword: Int) :
        this(error, errorMessage, HasPasswordInfo(hasPassword))
}
