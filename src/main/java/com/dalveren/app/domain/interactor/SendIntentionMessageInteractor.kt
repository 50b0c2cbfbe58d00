package com.dalveren.app.domain.interactor

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.util.EventBus
import com.squareup.wire.Message

/** Sends the generic message a chat was opened with, about the intention's item, shop and order. */
class SendIntentionMessageInteractor(
    eventBus: EventBus,
    private val sender: ChatMessageSender
) : BaseInteractor(eventBus) {

    override fun getName(): String = "SendIntentionMessageInteractor"

    fun send(messageId: Long, toUserId: Int, intention: ChatIntention?, type: Int, message: Message, source: Int) {
        sender.send(
            messageId, toUserId, type, message.toByteArray(), intention?.itemId ?: 0L,
            intention?.shopId ?: 0, intention?.orderId ?: 0L, source, null
        )
    }
}
