/*
 * Quick reply settings; missing keys leave contents null and isOn false by default.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class GetChatQuickReplyData(
    @SerializedName("content")
    val contents: List<String>? = null,
    @SerializedName("is_on")
    val isOn: Boolean = false
)
