package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.offer.OfferReplyInteractor
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferPopupData
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendProductsInteractor

/**
 * Presenter of a sub-account's chat with a buyer: holds the conversation's state ([chatData]) and
 * the messages shown, sends products, and answers the buyer's offers.
 */
class ToBuyerChatPresenter(
    sendProductsInteractor: SendProductsInteractor,
    private val offerReplyInteractor: OfferReplyInteractor,
    private val sendMessageHelper: ToBuyerSendMessageHelper
) : BasePresenter<ToBuyerChatView>() {

    /** The conversation as the chat window shows it. */
    class ChatData {
        var bizId = 2
        var conversationId = 0L
        var conversationType = 0
        var shopId: Int? = null
        var shopName: String? = null
        var buyerUsername: String? = null
        var avatarImageId: String? = null
        var avatarName: String? = null
        /** "activated" while the conversation is open, "closed" once it ended. */
        var status: String? = null
        var sessionKey: String? = null
        var isBannedOrDeleted = false
        var showMoreOptions = false
        var isSearchMode = false
        var searchResult: List<Long>? = null
        var highlightInfo: ChatHighlightInfo? = null
        val translationExpanded: MutableMap<Long, Boolean> = HashMap()
        val translatingIds: MutableSet<Long> = HashSet()
    }

    /** Sends for the conversation in [chatData]. */
    inner class MessageSender(val sendProductsInteractor: SendProductsInteractor) {
        val bizId: Int get() = chatData.bizId
        val conversationId: Long get() = chatData.conversationId
        val shopId: Int? get() = chatData.shopId
        val conversationType: Int get() = chatData.conversationType

        /** Only an open conversation with a session, whose buyer is still there, takes messages. */
        fun canSend(): Boolean = !chatData.isBannedOrDeleted && chatData.status == "activated" &&
            !chatData.sessionKey.isNullOrEmpty() && chatData.conversationId > 0
    }

    val chatData = ChatData()
    val messageSender = MessageSender(sendProductsInteractor)
    var messages: List<ChatMessage> = emptyList()

    /** The popup's left button: declines the offer. */
    fun onOfferPrimaryAction(offer: OfferPopupData) {
        replyOffer(offer, 3)
    }

    /** The popup's right button: accepts the offer. */
    fun onOfferSecondaryAction(offer: OfferPopupData) {
        replyOffer(offer, 2)
    }

    /** Action types follow the offer statuses they lead to: 2 accepted, 3 rejected. */
    private fun replyOffer(offer: OfferPopupData, actionType: Int) {
        val conversationId = chatData.conversationId
        ChatExecutorHolder.executor.execute {
            val reply = sendMessageHelper.createBuyerMessage(
                chatData.bizId,
                conversationId,
                ChatIntention(offer.itemId, offer.shopId, 0L),
                0,
                shouldSave = false
            ) { it.setType(3) } ?: return@execute
            offerReplyInteractor.replyToChat(reply, System.currentTimeMillis(), offer.offerId, actionType, true)
        }
    }
}
