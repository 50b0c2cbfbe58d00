/*
 * Refreshes one cached chat row for an incoming message: holding the cacheData lock, it takes the
 * row for the message's conversation and bizId out of the cache, reloads its last message, and, if
 * the row changed, merges it back in time order and calls notifyCacheChanged.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItemUpdater

class ConversationMessageUpdateAction constructor(
    val interactor: AbstractConversationListInteractor<*>,
    val message: ChatMessage
) : () -> Unit {
    override fun invoke() {
        synchronized(interactor.cacheData) {
            val key = BizConv(
                message.convId.toString(),
                message.bizId
            )
            val conv = interactor.cacheData.remove(key)
            if (conv != null) {
                val newMessage = interactor.saChatMessageStore.getLastMessage(message.bizId, message.convId)
                if (ChatListItemUpdater.updateLastMessage(conv, newMessage)) {
                    interactor.mergeChangedConversations(listOf(conv))
                    interactor.notifyCacheChanged()
                }
            }
        }
    }
}
