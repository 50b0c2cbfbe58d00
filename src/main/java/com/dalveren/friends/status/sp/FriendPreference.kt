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

    @JvmName("saveChatTabSeen")
    fun setChatTabSeen(seen: Boolean) {
        chatTabSeen = seen
    }

    @JvmName("readLastUpdatedTimestamp")
    fun getLastUpdatedTimestamp(): Long = lastUpdatedTimestamp

    @JvmName("saveLastUpdatedTimestamp")
    fun setLastUpdatedTimestamp(timestamp: Long) {
        lastUpdatedTimestamp = timestamp
    }

    @JvmName("readInteractionLastUpdatedTimestamp")
    fun getInteractionLastUpdatedTimestamp(): Long = interactionLastUpdatedTimestamp

    @JvmName("saveInteractionLastUpdatedTimestamp")
    fun setInteractionLastUpdatedTimestamp(timestamp: Long) {
        interactionLastUpdatedTimestamp = timestamp
    }

    @JvmName("readUnreadStatusCount")
    fun getUnreadStatusCount(): Int = unreadStatusCount

    @JvmName("saveUnreadStatusCount")
    fun setUnreadStatusCount(count: Int) {
        unreadStatusCount = count
    }

    @JvmName("readUnreadInteractionsCount")
    fun getUnreadInteractionsCount(): Int = unreadInteractionsCount

    @JvmName("saveUnreadInteractionsCount")
    fun setUnreadInteractionsCount(count: Int) {
        unreadInteractionsCount = count
    }
}
