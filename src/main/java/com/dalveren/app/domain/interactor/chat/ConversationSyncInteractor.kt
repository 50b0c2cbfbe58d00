package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.domain.data.ChatMessageParser
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/**
 * Reads one stored message again, as the chat shows it, and posts it under
 * CHAT_MESSAGE_RELOADED; forReply marks it as the message being replied to. An unknown id posts
 * nothing.
 */
class ConversationSyncInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore,
    private val userInfo: UserInfo
) : BaseInteractor(eventBus) {

    class Data(val messageId: Long, val forReply: Boolean) : InteractorData()

    class Result(val data: Data, val message: com.dalveren.app.data.viewmodel.chat.ChatMessage)

    override fun getName(): String = "ConversationSyncInteractor"

    override fun execute2(data: InteractorData?) {
        val request = data as Data
        val stored = chatStore.findById(request.messageId) ?: return
        val message = ChatMessageParser.parseMessage(stored, stored.fromUserId == userInfo.userId)
        eventBus.post("CHAT_MESSAGE_RELOADED", EventBusMessage(Result(request, message)))
    }
}
