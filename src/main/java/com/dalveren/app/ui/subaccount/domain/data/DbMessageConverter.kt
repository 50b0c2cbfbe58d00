/*
 * Turns a stored chat row into a display ChatMessage by choosing a type-specific parser, or
 * falling back to a generic unsupported-message form. It then copies the common row fields onto
 * whichever object was produced. The parser table is filled once in init, and its parser instances
 * are shared by every call.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ChatMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ImageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.TextMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.VideoMessageParser
import com.dalveren.app.network.NetworkCodec
import com.dalveren.protocol.shop.ChatGeneralText

// Converts a ChatMessage2 database row into a ChatMessage
object DbMessageConverter {
    private val parsers = HashMap<Int, ChatMessageParser>()

    init {
        // Keys are message type codes: 0 text, 1 image, 18 video; any other type goes to the
        // fallback.
        parsers[0] = TextMessageParser()
        parsers[1] = ImageParser()
        parsers[18] = VideoMessageParser()
    }

    fun toChatMessage(dbObject: ChatMessage2): ChatMessage {
        var result = parsers[dbObject.type]?.toChatMessage(dbObject)

        // Also reached when a registered parser returns null.
        if (result == null) {
            result = ChatMessage()
            val shopeeApp = ShopeeApplication.get()
            val deviceStore = shopeeApp.component.deviceStore()
            val language = deviceStore.language
            dbObject.unsupportedInfo?.let {
                // Bytes that the mappers stored from unsupported_message_text are decoded as
                // ChatGeneralText; a decode failure leaves unsupportedText unset, and the text
                // still comes from getUnsupportedText.
                try {
                    result.unsupportedText = NetworkCodec.wire.parseFrom(it, 0, it.size, ChatGeneralText::class.java)
                } catch (e: Exception) {
                    // do nothing
                }
            }
            result.text = result.getUnsupportedText(language)
            result.type = 10000
        }

        with(result) {
            messageId = dbObject.messageId
            convId = dbObject.convId
            bizId = dbObject.bizId
            isRemote = dbObject.isReceiver
            fromUserId = dbObject.fromUser
            time = dbObject.timestamp
            sendStatus = dbObject.status
            generatedId = dbObject.id.toString()
            requestId = dbObject.requestId
            // Negative opt values are clamped, so -3 becomes 0.
            opt = maxOf(0, dbObject.opt)
            customPreviewText = dbObject.customPreviewText
        }

        return result
    }
}
