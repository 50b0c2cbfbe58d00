/*
 * Top-level response: optional data payload plus an error code and optional error message, all
 * mutable.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatGetAngbaoDetailsResponse(
    @SerializedName("data") var data: ChatAngbaoDetailsData?,
    @SerializedName("error") var error: Int,
    @SerializedName("error_msg") var errorMsg: String?
)
