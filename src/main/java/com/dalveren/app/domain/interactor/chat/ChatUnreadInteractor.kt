package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/**
 * Counts unread chats from the badges: with allChats the conversations holding unread messages,
 * otherwise whether the chat with the given user does (1 or 0); posts the count under
 * CHAT_UNREAD_COUNT.
 */
class ChatUnreadInteractor(
    eventBus: EventBus,
    private val badgeStore: ChatBadgeStore
) : BaseInteractor(eventBus) {

    class Data(val userId: Int, val allChats: Boolean) : InteractorData()

    class Result(val data: Data, val count: Int)

    override fun getName(): String = "ChatUnreadInteractor"

    override fun execute2(data: InteractorData?) {
        val request = data as Data
        val count = if (request.allChats) badgeStore.unreadCount else badgeStore.getUnreadCount(request.userId)
        eventBus.post("CHAT_UNREAD_COUNT", EventBusMessage(Result(request, count)))
    }
}
