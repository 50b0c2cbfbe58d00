package com.dalveren.app.react.protocol

import com.dalveren.app.web.WebRegister
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The answer a native bridge sends to JS (as JSON text, or as a JSON object for the web bridge):
 * error 0 with data on success, else the error code and an optional message.
 */
class BridgeResult(
    @SerializedName("error") val error: Int,
    @SerializedName("errorMessage") val errorMessage: String?,
    @SerializedName("data") val data: Any?
) {

    fun toJson(): JsonObject = WebRegister.GSON.toJsonTree(this).asJsonObject

    override fun toString(): String = WebRegister.GSON.toJson(this)

    companion object {
        @JvmOverloads
        fun success(data: Any? = null): BridgeResult = BridgeResult(0, null, data)

        @JvmOverloads
        fun fail(code: Int, message: String? = null): BridgeResult = BridgeResult(code, message, null)
    }
}
