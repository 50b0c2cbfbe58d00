package com.dalveren.app.domain.interactor

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.shop.ChatTextInfo

/**
 * Sends a text message; the fields hold the next message and are set before each execute().
 */
class SendTextMessageInteractor(
    eventBus: EventBus,
    private val sender: ChatMessageSender
) : BaseInteractor(eventBus) {

    var quoteMessage: ChatMessage? = null
    var text: String = ""
    var messageId = 0L
    var itemId = 0L
    var shopId = 0
    var orderId = 0L
    var toUserId = 0
    var source = 0

    override fun getName(): String = "SendTextMessageInteractor"

    override fun execute2(data: InteractorData?) {
        val content = ChatTextInfo.Builder().text(text).build().toByteArray()
        sender.send(messageId, toUserId, 0, content, itemId, shopId, orderId, source, quoteMessage)
    }
}
