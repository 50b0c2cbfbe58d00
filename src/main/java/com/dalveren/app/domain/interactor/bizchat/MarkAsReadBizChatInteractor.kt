package com.dalveren.app.domain.interactor.bizchat

import com.dalveren.app.data.store.bizchat.BizChatConversationStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/** Marks a business conversation read when its screen closes: its unread count goes to 0. */
class MarkAsReadBizChatInteractor(
    eventBus: EventBus,
    private val conversationStore: BizChatConversationStore
) : BaseInteractor(eventBus) {

    override fun getName(): String = "MarkAsReadBizChatInteractor"

    fun markAsRead(bizId: Int, convId: Long) {
        val conversation = conversationStore.getBizChatConversationByBizId(bizId, convId) ?: return
        if (conversation.unreadCount != 0) {
            conversation.unreadCount = 0
            conversationStore.update(conversation)
        }
    }
}
