/*
 * Holds a total count together with separate unread chat, status and interaction counts.
 */
package com.dalveren.app.data.viewmodel.chat

data class ChatBadgeCountInfo(
    val totalCount: Int,
    val unreadChatCount: Int,
    val unreadStatusCount: Int,
    val unreadInteractionCount: Int
)
