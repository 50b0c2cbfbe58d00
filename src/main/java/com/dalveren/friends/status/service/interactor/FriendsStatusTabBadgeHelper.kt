package com.dalveren.friends.status.service.interactor

import com.ixtefen.android.appkit.eventbus.DataEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.web.WebRegister

/**
 * The red dot of the chat list's friends status tab: the unread statuses plus the unread
 * interactions, posted to the chat list and told to the web pages.
 */
object FriendsStatusTabBadgeHelper {

    fun execute() {
        val counts = GetChatBadgeCountInfoHelper.getChatBadgeCountInfo()
        EventBus.post(
            "CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE",
            DataEvent(counts.unreadStatusCount + counts.unreadInteractionCount),
            EventBus.BusType.NETWORK_BUS
        )
        WebRegister.notifyEvent("didReceiveFriendStatusUpdate", "")
    }
}
