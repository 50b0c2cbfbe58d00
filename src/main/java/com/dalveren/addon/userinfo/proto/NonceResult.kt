package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

/** The login-nonce request's outcome for the page: the nonce, or an error code and message. */
sealed class NonceResult {
    data class Success(
        @SerializedName("data") val data: NonceWrapper
    ) : NonceResult()

    data class Failure(
        @SerializedName("error") val error: Int,
        @SerializedName("error_message") val errorMessage: String?,
        @SerializedName("data") val data: NonceWrapper? = null
    ) : NonceResult()
}
