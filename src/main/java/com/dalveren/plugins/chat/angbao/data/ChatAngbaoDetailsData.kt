/*
 * Response payload wrapper whose results list may be null or absent.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatAngbaoDetailsData(
        @SerializedName("results") var result: List<ChatAngbaoDetailsResult>?
)
