package com.dalveren.friendcommon.status.net.bean

/** Which friends status counts to read again from the server. */
data class FriendLogoutLoginReportData(
    val unreadStatusCount: Boolean = true,
    val unreadInteractionCount: Boolean = true
)
