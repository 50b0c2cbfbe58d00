package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

/**
 * The login nonce, with the reply's own error code and message (null when absent).
 */
data class GetLoginNonceResponse(
    @SerializedName("error")
    val error: Int? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("data")
    val data: Data? = null
) {
    data class Data(
        @SerializedName("nonce")
        val nonce: String? = null
    )
}
