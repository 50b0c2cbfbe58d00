package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.domain.interactor.offer.OfferReplyInteractor
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferPopupData
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendProductsInteractor

/**
 * Presenter of a sub-account's chat with a buyer: holds the conversation's state ([data]) and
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
        var convId = 0L
        var conversationType = 0
        var shopId: Int? = null
        var shopName: String? = null
        var userName: String? = null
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
        var sourceType = 0
        var shopPortrait: String? = null
        var userId: Int? = null
        var userNickname: String? = null
        var region: String? = null
        var orderId: String? = null
        /** Whether the buyer's order list came back empty. */
        var orderListEmpty = false
        /** A keyword search is running. */
        var searching = false
        var searchInfo: ChatSearchInfo? = null
        private var intention: ChatIntention? = null
        private val pending: MutableList<ChatMessage> = ArrayList()

        /** The item, shop and order the chat is about, as the newest message tells. */
        fun currentIntention(): ChatIntention? = intention

        fun updateIntention(intention: ChatIntention) {
            this.intention = intention
        }

        /** Messages sent here and not yet confirmed by the server. */
        fun pendingMessages(): MutableList<ChatMessage> = pending
    }

    /** Sends for the conversation in [data]. */
    inner class MessageSender(val sendProductsInteractor: SendProductsInteractor) {
        val bizId: Int get() = data.bizId
        val conversationId: Long get() = data.convId
        val shopId: Int? get() = data.shopId
        val conversationType: Int get() = data.conversationType

        /** Only an open conversation with a session, whose buyer is still there, takes messages. */
        fun canSend(): Boolean = !data.isBannedOrDeleted && data.status == "activated" &&
            !data.sessionKey.isNullOrEmpty() && data.convId > 0
    }

    val data = ChatData()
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
        val conversationId = data.convId
        ChatExecutorHolder.executor.execute {
            val reply = sendMessageHelper.createBuyerMessage(
                data.bizId,
                conversationId,
                ChatIntention(offer.itemId, offer.shopId, 0L),
                0,
                shouldSave = false
            ) { it.setType(3) } ?: return@execute
            offerReplyInteractor.replyToChat(reply, System.currentTimeMillis(), offer.offerId, actionType, true)
        }
    }
}
