package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/**
 * The signed-in shop's auto-reply: whether it is on and its text. data stays null when absent.
 */
class GetShopAutoReplyResponse(
    @SerializedName("data")
    val data: Data? = null
) : BaseResponse() {
    class Data(
        @SerializedName("is_on")
        val isOn: Boolean = false,
        @SerializedName("content")
        val content: String? = null
    )
}
