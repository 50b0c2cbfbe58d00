/*
 * Sums the unread status count and the unread interaction count from ChatBadgeCountProvider. It
 * posts the total on the network bus under CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE, then notifies the
 * web layer through WebRegister with an empty payload. execute() runs that single pass.
 */
package com.dalveren.app.domain.interactor.friends

import com.ixtefen.android.appkit.eventbus.DataEvent
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister

class FriendsStatusTabRedDotInteractor(
    val getChatBadgeCountInfoHelper: ChatBadgeCountProvider,
    eventBus: EventBus
) : BaseInteractor(eventBus) {
    override fun execute() {
        process()
    }

    private fun process() {
        val chatBadgeCountInfo = getChatBadgeCountInfoHelper.getChatBadgeCountInfo()
        val unreadStatusCount = chatBadgeCountInfo.unreadStatusCount
        val unreadInteractionCount = chatBadgeCountInfo.unreadInteractionCount
        // For example, 3 unread statuses and 2 unread interactions post 5. A total of 0 is posted
        // too, so listeners can clear the dot.
        val count = unreadStatusCount + unreadInteractionCount
        com.ixtefen.android.appkit.eventbus.EventBus.post(
            "CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE",
            DataEvent(count),
            com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
        )
        WebRegister.notifyEvent("didReceiveFriendStatusUpdate", "")
    }

    override fun getName(): String {
        return "FriendsStatusTabRedDotInteractor"
    }
}
