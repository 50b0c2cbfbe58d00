package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.network.request.ChatReadSyncRequest
import com.dalveren.app.util.EventBus

/** Ends a chat session: what was read in the chat and not yet confirmed by the server is sent. */
class ChatSessionInteractor(
    eventBus: EventBus,
    private val badgeStore: ChatBadgeStore
) : BaseInteractor(eventBus) {

    override fun getName(): String = "ChatSessionInteractor"

    fun onChatClosed(userId: Int) {
        for (pair in badgeStore.chatsNeedRequestSync) {
            if (pair.first == userId) {
                ChatReadSyncRequest().send(pair.first, pair.second)
            }
        }
    }
}
