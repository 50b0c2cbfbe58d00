package com.dalveren.friends.status.service.interactor

import com.dalveren.friendcommon.external.module.UnreadCounts
import com.dalveren.friends.base.env.env

/**
 * The friends status counts the chat badge shows, as the app keeps them for the logged-in user.
 */
object GetChatBadgeCountInfoHelper {
    fun getChatBadgeCountInfo(): UnreadCounts {
        val pref = env.getContactPref()
        return UnreadCounts(pref.unreadStatusCount, pref.unreadInteractionsCount)
    }
}
