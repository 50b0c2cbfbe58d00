package com.dalveren.phonenumber

import com.google.gson.annotations.SerializedName

/** The valid prefixes reply: whether it succeeded and the prefixes it holds. */
class PrefixResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") private val data: Data? = null
) {
    fun data(): Data? = data

    class Data(@SerializedName("prefixes") private val prefixes: List<String>? = null) {
        fun prefixes(): List<String>? = prefixes
    }
}
