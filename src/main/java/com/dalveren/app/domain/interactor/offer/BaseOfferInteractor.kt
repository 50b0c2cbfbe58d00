/*
 * Shared base for offer interactors that run asynchronously against the offer API and keep local
 * chat data in step with the server's reply. Subclasses call buildOfferMessage with the pending
 * local message and the server's ChatMsgData. It rewrites the message with the server id, time and
 * opt, stores it, updates the conversation's last-message fields, and parses the result into a
 * ChatOfferMessage. saveChat is the failure-side helper and removes the given message from the
 * chat store.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageParser
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.http.api.OfferApi
import com.dalveren.app.network.http.data.offer.ChatMsgData
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.shop.ChatOfferInfo

abstract class BaseOfferInteractor<Data : AsyncInteractor.RequestData, Result>(
    eventBus: EventBus,
    @get:JvmName(name = "getOfferApi")
    val offerApi: OfferApi,
    @get:JvmName(name = "getPChatStore")
    val pChatStore: ChatP2PStore,
    @get:JvmName(name = "getChatStore")
    val chatStore: ChatMessageStore,
    @get:JvmName(name = "getUserInfo")
    val userInfo: UserInfo
) : AsyncInteractor<Data, Result>(eventBus) {
    fun saveChat(chat: DBChatMessage) {
        chatStore.delete(chat)
    }

    fun buildOfferMessage(
        chat: DBChatMessage,
        msg: ChatMsgData,
        buildOfferId: Boolean = false
    ): ChatOfferMessage? {
        // A missing or non-numeric server id becomes -1, which is then checked against the store
        // like any other id.
        val chatId = msg.messageId?.toLongOrNull() ?: -1L
        // only a message that is not stored yet is updated with the server data
        if (!chatStore.exists(chatId)) {
            chat.setMessageId(chatId)
            chat.setRequestId("")
            chat.setStatus(0)

            chat.setTimestamp(msg.createTime)
            chat.setOpt(msg.opt)

            // Only when requested, the stored content is decoded as ChatOfferInfo and re-encoded
            // with the server's offer id. A decode or encode failure is swallowed, leaving the
            // content unchanged while the message is still saved.
            if (buildOfferId) {
                try {
                    val offerInfo = NetworkCodec.wire.parseFrom(
                        chat.getContent(),
                        0,
                        chat.getContent().size,
                        ChatOfferInfo::class.java
                    )
                    chat.setContent(
                        ChatOfferInfo.Builder(offerInfo)
                            .offerid(AppTools.safeLong(msg.offerId?.toLongOrNull()))
                            .build().toByteArray()
                    )
                } catch (ignore: Exception) {
                }
            }

            chatStore.save(chat)
            // A missing, non-numeric or -1 conversation id skips the conversation update, and so
            // does a conversation the store cannot find.
            msg.conversationId?.toLongOrNull()?.takeIf { it != -1L }?.also { convId ->
                val conv = pChatStore.getChatById(convId)
                conv?.also {
                    it.setLastMsgId(chat.getMessageId())
                    it.setLastMsgTime(chat.getTimestamp())
                    it.setLastMsgRequestId("")
                    it.setLastMsgStatus(0)
                    pChatStore.saveChat(conv)
                }
            }
            // The cast yields null if the parsed message is not an offer message; the flag tells
            // the parser whether the message was addressed to one of the user's own shops.
            return ChatMessageParser.parseMessage(chat, userInfo.isMyShop(chat.getToShopId().toLong())) as? ChatOfferMessage
        }
        // Also null when the server id already exists locally, in which case nothing is written.
        return null
    }
}
