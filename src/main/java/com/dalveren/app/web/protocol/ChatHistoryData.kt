/*
 * Chat history payload; message ids may be null, other fields default to 0.
 */
package com.dalveren.app.web.protocol

data class ChatHistoryData(
    val historyMessageIds: List<Long>?,
    val toUserId: Int = 0,
    val convId: Long = 0,
)
