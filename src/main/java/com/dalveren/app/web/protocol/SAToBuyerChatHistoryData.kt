package com.dalveren.app.web.protocol

/**
 * The buyer chat's earlier messages that the sub-account's history page shows: the chat's
 * business id (2 for buyer chats), the conversation and the message ids.
 */
data class SAToBuyerChatHistoryData(
    val bizId: Int = 0,
    val convId: Long = 0,
    val historyMessageIds: List<Long> = emptyList(),
)
