/*
 * Gson request body that carries the target conversation id under the key conversation_id.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatImageConfig(
        @SerializedName("file_server_id")
        val fileServerId: Int
)
