package com.dalveren.android.pluginchat.network.http.data.chatsetting

import com.dalveren.android.pluginchat.network.http.data.HttpResponse
import com.google.gson.annotations.SerializedName

class ChatSettingResponse(
    @SerializedName("data")
    val data: ChatSettingData? = null
) : HttpResponse()

class ChatSettingData(
    @SerializedName("message_shortcuts")
    val shortcuts: List<String>? = null,
    @SerializedName("message_shortcut_enabled")
    val enabled: Boolean = false
)
