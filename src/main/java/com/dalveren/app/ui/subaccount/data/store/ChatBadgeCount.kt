package com.dalveren.app.ui.subaccount.data.store

/**
 * One sub-account conversation's unread badge: the unread count the server gave and the unread
 * messages counted on top of it, as fetched at [fetchTime] (ms). It is fetched again once older
 * than [EXPIRY_MS].
 */
class ChatBadgeCount(
    val unreadCount: Int,
    val unreadMessageIds: List<Long> = emptyList(),
    val fetchTime: Long = System.currentTimeMillis()
) {
    val isExpired: Boolean
        get() = System.currentTimeMillis() - fetchTime > EXPIRY_MS

    companion object {
        /** Five minutes (chosen here). */
        const val EXPIRY_MS = 5 * 60 * 1000L

        /** Whether this device stores the conversation: 2 a buyer chat, 3 an agent chat. */
        @JvmStatic
        fun hasConversation(bizId: Int, convId: Long): Boolean = when (bizId) {
            2 -> ChatStore().getConversation(convId) != null
            3 -> ChatConversationStore().getConversation(convId) != null
            else -> false
        }
    }
}
