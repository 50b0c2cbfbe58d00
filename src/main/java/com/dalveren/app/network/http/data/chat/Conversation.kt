/*
 * Gson model of one conversation entry: its id, the other user, its unread count, and the ids of
 * its latest and last read messages.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key may be missing, and the latest message time stays a raw
 * string.
 */
data class Conversation (
        @SerializedName("conversation_id")
        val conversationId: String?,
        @SerializedName("user_id")
        val userId: Int?,
        @SerializedName("unread_count")
        val unreadCount: Int?,
        @SerializedName("latest_message_id")
        val latestMsgId: String?,
        @SerializedName("latest_message_time")
        val latestMsgTime: String?,
        @SerializedName("last_read_message_id")
        val lastReadMsgId: String?
)
