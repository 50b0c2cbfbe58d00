package com.dalveren.friends.status.sp

import com.dalveren.friends.base.sp.Preference

/** The friends status counters and flags, kept per logged-in account. */
class FriendPreference {

    private var chatTabSeen: Boolean by Preference("isStatusChatTabSeen", false, userRelated = true)
    private var lastUpdatedTimestamp: Long by Preference("friends_status_last_updated_timestamp", 0L, userRelated = true)
    private var interactionLastUpdatedTimestamp: Long by Preference("friends_status_interaction_last_updated_timestamp", 0L, userRelated = true)
    private var unreadStatusCount: Int by Preference("friends_status_unread_status", 0, userRelated = true)
    private var unreadInteractionsCount: Int by Preference("friends_status_unread_interactions", 0, userRelated = true)

    fun isChatTabSeen(): Boolean = chatTabSeen

    fun setChatTabSeen(seen: Boolean) {
        chatTabSeen = seen
    }

    fun getLastUpdatedTimestamp(): Long = lastUpdatedTimestamp

    fun setLastUpdatedTimestamp(timestamp: Long) {
        lastUpdatedTimestamp = timestamp
    }

    fun getInteractionLastUpdatedTimestamp(): Long = interactionLastUpdatedTimestamp

    fun setInteractionLastUpdatedTimestamp(timestamp: Long) {
        interactionLastUpdatedTimestamp = timestamp
    }

    fun getUnreadStatusCount(): Int = unreadStatusCount

    fun setUnreadStatusCount(count: Int) {
        unreadStatusCount = count
    }

    fun getUnreadInteractionsCount(): Int = unreadInteractionsCount

    fun setUnreadInteractionsCount(count: Int) {
        unreadInteractionsCount = count
    }
}
