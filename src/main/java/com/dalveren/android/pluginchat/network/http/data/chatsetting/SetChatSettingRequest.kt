package com.dalveren.android.pluginchat.network.http.data.chatsetting

import com.google.gson.annotations.SerializedName

/** Saves the shop's message shortcuts and whether the chat offers them. */
class SetChatSettingRequest(
    @SerializedName("message_shortcuts")
    val shortcuts: List<String>,
    @SerializedName("message_shortcut_enabled")
    val enabled: Boolean
)
