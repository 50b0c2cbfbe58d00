package com.dalveren.friendcommon.external.module

/** The unread friends status and interaction counts shown on the chat tab. */
data class UnreadCounts(val unreadStatusCount: Int, val unreadInteractionCount: Int)
