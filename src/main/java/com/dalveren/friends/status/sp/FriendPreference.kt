package com.dalveren.friends.status.sp

import com.dalveren.friends.base.sp.Preference

/** The friends status counters and flags, kept per logged-in account. */
class FriendPreference {

    private var chatTabSeenPref: Boolean by Preference("isStatusChatTabSeen", false, userRelated = true)
    private var lastUpdatedTimestampPref: Long by Preference("friends_status_last_updated_timestamp", 0L, userRelated = true)
    private var interactionLastUpdatedTimestampPref: Long by Preference("friends_status_interaction_last_updated_timestamp", 0L, userRelated = true)
    private var unreadStatusCountPref: Int by Preference("friends_status_unread_status", 0, userRelated = true)
    private var unreadInteractionsCountPref: Int by Preference("friends_status_unread_interactions", 0, userRelated = true)

    fun isChatTabSeen(): Boolean = chatTabSeenPref

    fun setChatTabSeen(seen: Boolean) {
        chatTabSeenPref = seen
    }

    fun getLastUpdatedTimestamp(): Long = lastUpdatedTimestampPref

    fun setLastUpdatedTimestamp(timestamp: Long) {
        lastUpdatedTimestampPref = timestamp
    }

    fun getInteractionLastUpdatedTimestamp(): Long = interactionLastUpdatedTimestampPref

    fun setInteractionLastUpdatedTimestamp(timestamp: Long) {
        interactionLastUpdatedTimestampPref = timestamp
    }

    fun getUnreadStatusCount(): Int = unreadStatusCountPref

    fun setUnreadStatusCount(count: Int) {
        unreadStatusCountPref = count
    }

    fun getUnreadInteractionsCount(): Int = unreadInteractionsCountPref

    fun setUnreadInteractionsCount(count: Int) {
        unreadInteractionsCountPref = count
    }
}
