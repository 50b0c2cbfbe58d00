/*
 * Gson model of the chat video config, a single enabled flag.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatVideoConfig(
    @SerializedName("enabled")
    val enabled: Boolean
)
