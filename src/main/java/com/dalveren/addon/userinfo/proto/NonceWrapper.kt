package com.dalveren.addon.userinfo.proto

import com.dalveren.addon.common.ProtoBase
import com.google.gson.annotations.SerializedName

/** The nonce answer as the page receives it: error 0 with the nonce, or the server's error. */
class NonceWrapper(result: NonceResult2) : ProtoBase() {
    @SerializedName("error")
    val error: Int = result.error ?: 0

    @SerializedName("nonce")
    val nonce: String? = result.nonce
}
