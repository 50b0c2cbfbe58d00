/*
 * One query item that identifies a single message by its id.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatAngbaoDetailsQuery(
        @SerializedName("message_id") val messageId: String
)
