/*
 * Converts a stored chat row into a chat view model. Types in the given deny list become a
 * not-supported placeholder, and types with an entry in a fixed parser map use that parser. Types
 * 1001 to 1999 without a parser are rendered through the chat SDK processor registered for that
 * type. Anything else, or an SDK type that fails, becomes an unsupported message that carries any
 * stored ChatGeneralText fallback. Whichever branch runs, the row's common fields are then copied
 * onto the result, and deleted messages are retyped. The public type groups let callers choose
 * which kinds are blocked.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ChatMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqFeedbackParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqFeedbackPromptParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqHistoryParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqQuestionParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ImageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.LiveAgentParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.NotificationParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.OfferMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.OrderMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.PlainTextMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ProductMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.StickerMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.TextMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.VideoMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.WebViewMessageParser
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatGeneralText
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatSdkReplyHandler
import com.dalveren.sdk.modules.chat.ChatSdkTextProcessor
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sdk.modules.chat.ChatSdkProcessor
import com.squareup.wire.Message
import kotlin.math.max

object DbMessageConverter2 {
    /**
     * System type ids. 1001 lies in the SDK range, but both deny lists defined here block it.
     */
    val systemTypes = listOf(
        1061,
        1001,
    )
    /**
     * FAQ SDK type ids, blocked by both deny lists defined here.
     */
    val faqTypes = listOf(
        1021,
        1022,
        1023,
    )
    /**
     * Order SDK type ids, blocked by both deny lists defined here.
     */
    val orderTypes = listOf(
        1051,
        1052,
    )
    /**
     * Types 10 to 16 all have parsers in messageParsers. Only the default list blocks them, so
     * they are parsed when a caller passes blackListedTypes.
     */
    val extendedTypes = listOf(
        10,
        11,
        12,
        13,
        14,
        15,
        16,
    )

    /**
     * Default deny list for toChatMessage, made of all four groups.
     */
    val allTypeGroups = faqTypes + orderTypes + extendedTypes + systemTypes
    /**
     * The same as allTypeGroups but without extendedTypes.
     */
    val blackListedTypes = faqTypes + orderTypes + systemTypes
    /**
     * Keyed by stored type and filled once in init. A type with no entry, such as 7, falls through
     * to the SDK range check or to the unsupported branch.
     */
    val messageParsers = HashMap<Int, ChatMessageParser>()

    init {
        messageParsers[0] = TextMessageParser()
        messageParsers[1] = ImageParser()
        messageParsers[3] = OfferMessageParser()
        messageParsers[2] = ProductMessageParser()
        messageParsers[4] = ProductMessageParser()
        messageParsers[5] = OrderMessageParser()
        messageParsers[6] = StickerMessageParser()
        messageParsers[8] = WebViewMessageParser()
        messageParsers[10] = FaqParser()
        messageParsers[11] = FaqQuestionParser()
        messageParsers[12] = FaqFeedbackPromptParser()
        messageParsers[13] = FaqFeedbackParser()
        // The texts for types 14 and 15 are resolved from resources once, when this object is
        // first initialized.
        messageParsers[14] =
            PlainTextMessageParser(AppTools.string(R.string.sp_chat_msg_faq_unsupported))
        messageParsers[15] =
            PlainTextMessageParser(AppTools.string(R.string.sp_chat_msg_faq_agent_promt))
        messageParsers[16] = LiveAgentParser()
        messageParsers[17] = FaqHistoryParser()
        messageParsers[18] = VideoMessageParser()

        messageParsers[9] = NotificationParser()
    }

    fun toChatMessage(
        dbObject: SaToBuyerChatMessage,
        blackListedType: List<Int> = allTypeGroups,
    ): ChatMessage {
        val message: ChatMessage
        // The deny list is checked before the parsers, so a blocked type never reaches its parser.
        // For example, type 10 with the default list becomes type 112.
        if (blackListedType.contains(dbObject.type)) {
            message = ChatMessage().apply {
                text = AppTools.string(R.string.sp_label_chat_msg_is_not_supported)
                type = 112
            }
        } else {
            // A registered parser that returns null is handled the same as having no parser.
            val cm = messageParsers[dbObject.type]?.toChatMessage(dbObject)
            if (cm != null) {
                message = cm
            } else if (dbObject.type in 1001..1999) {
                // types in this range are rendered by chat SDK message providers
                var msgContent: ChatMessage? = null
                try {
                    val sdkMessage = ChatSdkMessage()
                    val sdkManager = ChatSdkManager.getInstance()
                    // The stored type is used directly as the SDK registry key.
                    val bizId = dbObject.type
                    @Suppress("UNCHECKED_CAST")
                    val provider = sdkManager.registry.get(bizId)?.processor as ChatSdkProcessor<Message>?
                    if (provider != null) {
                        val sdkContent = provider.parseContent(dbObject.content)
                        val chatMessage2 = ChatMessage2()
                        chatMessage2.wireMessage = sdkContent
                        // isReceiver true marks an incoming message, so outgoing is its negation.
                        val isOutGoing = !dbObject.isReceiver
                        val buyerConversation = ShopeeApplication.get().component.getConvInfoStore()
                            .getConvInfos(listOf(dbObject.convId)).firstOrNull()

                        // Text processors get a reply handler built from the conversation's user.
                        // If the conversation is not cached, the handler gets null user info.
                        val previewText = if (provider is ChatSdkTextProcessor<*>) {
                            val sdkUserInfo = buyerConversation?.let {
                                val builder: SdkUserInfo.Builder = SdkUserInfo.Builder()
                                builder.userId = it.userId
                                builder.username = it.userName
                                builder.build()
                            }
                            @Suppress("UNCHECKED_CAST")
                            (provider as ChatSdkTextProcessor<Message>).getPreviewText(sdkContent, isOutGoing, ChatSdkReplyHandler(sdkUserInfo))
                        } else {
                            provider.buildText(sdkContent, isOutGoing)
                        }
                        // For 1051 the row's convId is used as the order id, to copy
                        // maxOptionHideTime from the chat store.
                        if (dbObject.type == 1051) {
                            val orderId = dbObject.convId
                            val order =
                                ShopeeApplication.get().component.getChatStore().getConversation(orderId)
                            val maxOptionHideTime = order?.maxOptionHideTime
                            chatMessage2.maxOptionHideTime = maxOptionHideTime
                        }
                        sdkMessage.setSDKMessage(chatMessage2)
                        sdkMessage.type = dbObject.type
                        sdkMessage.text = previewText
                        // The preview text serves as both the display text and the hint.
                        sdkMessage.hintText = previewText
                        msgContent = sdkMessage
                    }
                } catch (ex: Exception) {
                    // do nothing
                }
                // Used when no processor is registered or it failed. Any stored unsupportedInfo
                // bytes are decoded as ChatGeneralText, and the text is then chosen for the device
                // language.
                message = msgContent ?: ChatMessage().apply {
                    val deviceStore = ShopeeApplication.get().component.deviceStore()
                    val preferedLanguage = deviceStore.language

                    // If decoding fails, unsupportedText stays unset and getUnsupportedText still
                    // runs.
                    try {
                        val unsupportedInfo = dbObject.unsupportedInfo
                        if (unsupportedInfo != null) {
                            unsupportedText = NetworkCodec.wire.parseFrom(
                                unsupportedInfo, 0, unsupportedInfo.size, ChatGeneralText::class.java
                            )
                        }
                    } catch (ex : Exception) {
                        // do nothing
                    }

                    text = getUnsupportedText(preferedLanguage)
                    type = 10000
                }
            } else {
                // The same unsupported fallback, for types outside 1001..1999 that have no parser,
                // such as type 7.
                message = ChatMessage().apply {
                    val deviceStore = ShopeeApplication.get().component.deviceStore()
                    val preferedLanguage = deviceStore.language

                    try {
                        val unsupportedInfo = dbObject.unsupportedInfo
                        if (unsupportedInfo != null) {
                            unsupportedText = NetworkCodec.wire.parseFrom(
                                unsupportedInfo, 0, unsupportedInfo.size, ChatGeneralText::class.java
                            )
                        }
                    } catch (ex : Exception) {
                        // do nothing
                    }

                    text = getUnsupportedText(preferedLanguage)
                    type = 10000
                }
            }
        }

        // This runs for every branch, so placeholders also carry the row's ids, time and status.
        // Any of these fields a parser had set are overwritten here.
        message.apply {
            messageId = dbObject.messageId
            convId = dbObject.convId
            bizId = dbObject.bizId
            // isRemote is true for incoming rows.
            isRemote = dbObject.isReceiver

            fromUserId = dbObject.fromUser
            time = dbObject.timestamp
            sendStatus = dbObject.status
            // generatedId is the local row id as a string.
            generatedId = dbObject.id.toString()
            requestId = dbObject.requestId

            // Negative values are clamped to 0, so -1 becomes 0. scamOption below is treated the
            // same way.
            opt = max(0, dbObject.opt)
            customPreviewText = dbObject.customPreviewText
            toUserId = dbObject.toUser
            orderId = dbObject.orderId
            shopId = dbObject.shopId
            itemId = dbObject.itemId
            modelId = dbObject.modelId
            textContent = dbObject.textContent
            msgSrc = dbObject.msgSrc
            crmActivityId = dbObject.crmActivityId
            scamOption = max(0, dbObject.scamOption)

            // A deleted message becomes type 111. Its hint keeps a %1$s slot that a later format
            // call fills.
            if (message.isDeleted) {
                type = 111
                hintText = "%1\$s: " + AppTools.string(R.string.sp_delete_message_by_other)
            }
        }
        return message
    }
}
