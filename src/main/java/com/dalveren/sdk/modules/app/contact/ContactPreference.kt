package com.dalveren.sdk.modules.app.contact

/** The friends status counters and flags the app keeps for the logged-in user. */
data class ContactPreference(
    val unreadStatusCount: Int,
    val unreadInteractionsCount: Int,
    val lastUpdatedTimestamp: Long,
    val interactionLastUpdatedTimestamp: Long,
    val isStatusChatTabSeen: Boolean
)
