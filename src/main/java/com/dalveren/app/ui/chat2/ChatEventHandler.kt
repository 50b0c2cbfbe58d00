package com.dalveren.app.ui.chat2

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.data.viewmodel.ChatFaqItem
import com.dalveren.app.data.viewmodel.ChatBlockInfo
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang
import com.dalveren.app.domain.interactor.LoadChatMessagesInteractor
import com.dalveren.app.domain.interactor.chat.ChatBlockStatusInteractor
import com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor
import com.dalveren.app.domain.interactor.chat.ChatKeywordSearchInteractor
import com.dalveren.app.domain.interactor.chat.ConversationSyncInteractor
import com.dalveren.app.web.protocol.RightItemMessage

/**
 * Relays the chat screen's data events to its presenter: newly saved, sent and updated messages
 * and block changes and the chat partner's user info while the screen exists, loaded messages,
 * search pages, tapped FAQ questions, replies and the input bar's sends while it is shown. Each
 * handler is a property, so the same instance is registered and unregistered.
 */
class ChatEventHandler(val presenter: ChatPresenter) : EventBusHandle {

    override fun register() {
        EventBus.register("CHAT_MESSAGES_SAVED", messagesSavedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CHAT_BLOCK_STATUS_UPDATED", blockStatusHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("BLOCK_ADS", blockAdsHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGE_SENT", messagesSavedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CHAT_SEND_SUCCESS", messagesSavedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGE_UPDATED", messagesSavedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("GET_USER_INFO_LOAD", userInfoHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("GET_USER_INFO_LOCAL_LOAD", userInfoHandler, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHAT_MESSAGES_SAVED", messagesSavedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CHAT_BLOCK_STATUS_UPDATED", blockStatusHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("BLOCK_ADS", blockAdsHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGE_SENT", messagesSavedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CHAT_SEND_SUCCESS", messagesSavedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGE_UPDATED", messagesSavedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("GET_USER_INFO_LOAD", userInfoHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("GET_USER_INFO_LOCAL_LOAD", userInfoHandler, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("CHAT_LOCAL_MESSAGES_LOADED", messagesLoadedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CHAT_KEYWORD_SEARCH_RESULT", searchResultHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("SEND_FAQ_ITEM", faqItemHandler, EventBus.Bus.UI_BUS)
        EventBus.register("CHAT_MESSAGE_RELOADED", messageReloadedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CLOSED_REPLY", replyClosedHandler, EventBus.Bus.UI_BUS)
        EventBus.register("REPLY_JUMP_TO_ORIGINAL_MSG", jumpToQuotedHandler, EventBus.Bus.UI_BUS)
        EventBus.register("ON_SEND", sendHandler, EventBus.Bus.UI_BUS)
        EventBus.register("RETRY_TRANSLATION", retryTranslationHandler, EventBus.Bus.UI_BUS)
        EventBus.register("CHAT_OPTION_SEND_PRODUCT", sendProductHandler, EventBus.Bus.UI_BUS)
        EventBus.register("CHAT_OPTION_MAKE_OFFER_ITEM", makeOfferHandler, EventBus.Bus.UI_BUS)
        EventBus.register("CHAT_OPTION_BUY_NOW_ITEM", buyNowHandler, EventBus.Bus.UI_BUS)
        EventBus.register("MAKE_OFFER_ITEM_VIEW", productMakeOfferHandler, EventBus.Bus.UI_BUS)
        EventBus.register("BUY_NOW_ITEM_VIEW", productBuyNowHandler, EventBus.Bus.UI_BUS)
        EventBus.register("CHAT_OPTION_SEND_ORDER", sendOrderHandler, EventBus.Bus.UI_BUS)
        EventBus.register("CLICK", rightItemClickHandler, EventBus.Bus.UI_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("CHAT_LOCAL_MESSAGES_LOADED", messagesLoadedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CHAT_KEYWORD_SEARCH_RESULT", searchResultHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("SEND_FAQ_ITEM", faqItemHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("CHAT_MESSAGE_RELOADED", messageReloadedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CLOSED_REPLY", replyClosedHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("REPLY_JUMP_TO_ORIGINAL_MSG", jumpToQuotedHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("ON_SEND", sendHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("RETRY_TRANSLATION", retryTranslationHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("CHAT_OPTION_SEND_PRODUCT", sendProductHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("CHAT_OPTION_MAKE_OFFER_ITEM", makeOfferHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("CHAT_OPTION_BUY_NOW_ITEM", buyNowHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("MAKE_OFFER_ITEM_VIEW", productMakeOfferHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("BUY_NOW_ITEM_VIEW", productBuyNowHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("CHAT_OPTION_SEND_ORDER", sendOrderHandler, EventBus.Bus.UI_BUS)
        EventBus.unregister("CLICK", rightItemClickHandler, EventBus.Bus.UI_BUS)
    }

    val messagesSavedHandler = EventBusListener {
        presenter.fetchMessages(false)
    }

    /** A block change that went through is read back from the server. */
    val blockStatusHandler = EventBusListener { message ->
        val result = message.data as ChatBlockStatusInteractor.Result
        if (result.success) {
            presenter.sendBlockRequest()
        }
    }

    /**
     * A block check or change that went through for this chat's user is read back from the stored
     * block state into the presenter's blockInfo.
     */
    val blockAdsHandler = EventBusListener { message ->
        val result = message.data as CheckUserBlockAdsInteractor.BlockAdsResult
        if (!result.success || presenter.mainChatId !in result.userIds) {
            return@EventBusListener
        }
        val stored = BlockUserStore().getBlockUser(presenter.mainChatId) ?: return@EventBusListener
        presenter.blockInfo = ChatBlockInfo(presenter.mainChatId, stored.isBlocked, stored.isBlockedAds)
    }

    /** Only this presenter's loads for its current target are shown; older ones are dropped. */
    val messagesLoadedHandler = EventBusListener { message ->
        val result = message.data as LoadChatMessagesInteractor.Result
        val data = result.data
        if (data.requestTag != presenter.requestTag || data.chatId != presenter.mainChatId ||
                data.targetMessageId != presenter.mainChatIdState.targetMessageId) {
            return@EventBusListener
        }
        presenter.currentMessages = ArrayList(result.messages)
        presenter.view.setListData(presenter.currentMessages)
        presenter.loadMoreIfNeeded()
    }

    /** A next page adds its matches to the search shown; a first page replaces it. */
    val searchResultHandler = EventBusListener { message ->
        val result = message.data as ChatKeywordSearchInteractor.Result
        if (result.data.requestHash != presenter.hashCode()) {
            return@EventBusListener
        }
        presenter.isLoadingForSearch = false
        val page = result.searchInfo ?: return@EventBusListener
        val shown = presenter.searchInfo
        if (shown != null && result.data.offset != null && shown.keyword == page.keyword) {
            shown.matchedMessageIds = shown.matchedMessageIds + page.matchedMessageIds
            shown.nextOffset = page.nextOffset
            shown.hasMore = page.hasMore
        } else {
            presenter.searchInfo = page
        }
    }

    /** A tapped FAQ question goes out into this chat as a message of the item's type and content. */
    val faqItemHandler = EventBusListener { message ->
        val item = message.data as ChatFaqItem
        presenter.sendPendingIntention()
        presenter.chatPinParam.send(0L, presenter.mainChatId, presenter.intention, item.type, item.message,
                presenter.source)
    }

    /** The message picked for a reply, read again from the store, shows in the reply bar. */
    val messageReloadedHandler = EventBusListener { message ->
        val result = message.data as ConversationSyncInteractor.Result
        if (result.data.forReply && result.message.messageId == presenter.replyingMessage?.messageId) {
            presenter.view.showReply(result.message)
        }
    }

    val replyClosedHandler = EventBusListener {
        presenter.replyingMessage = null
        presenter.view.hideReply()
    }

    /** The text sent from the input bar goes out into this chat. */
    val sendHandler = EventBusListener { message ->
        presenter.sendText(message.data as String)
    }

    /** A tapped quote or reply bar scrolls to the quoted message. */
    val jumpToQuotedHandler = EventBusListener { message ->
        presenter.scrollToMessage(message.data as Long)
    }

    /** A cell's translation retry: the message shows as translating and its translation is asked again. */
    val retryTranslationHandler = EventBusListener { message ->
        val targetLang = message.data as RetryTargetLang
        presenter.currentMessages.firstOrNull { it.messageId == targetLang.messageId }?.isTranslating = true
        presenter.chatTranslateInteractor.enqueueRetry(presenter.hashCode(), targetLang.messageId, 0,
                presenter.conversationId, targetLang.secTargetLang)
    }

    /** The product banner's send link: the banner's item goes out into this chat as a product message. */
    val sendProductHandler = EventBusListener { message ->
        presenter.sendProduct(message.data as CplItemDetail)
    }

    /** The product banner's make offer (the item, no offer, the id of the message below) opens the offer sheet. */
    val makeOfferHandler = EventBusListener { message ->
        presenter.showProductDialog((message.data as Triple<*, *, *>).first as CplItemDetail)
    }

    /** The product banner's buy now: the item and the id of the message below. */
    val buyNowHandler = EventBusListener { message ->
        presenter.onBuyNowClicked(message.data as Pair<CplItemDetail, Long>)
    }

    /** A product message's make offer (its shop and item, its id) opens the offer sheet for the stored item. */
    val productMakeOfferHandler = EventBusListener { message ->
        presenter.showProductDialog(storedItem(message.data as Pair<*, *>))
    }

    /** A product message's buy now: the stored item and the message's id. */
    val productBuyNowHandler = EventBusListener { message ->
        val offer = message.data as Pair<*, *>
        presenter.onBuyNowClicked(Pair(storedItem(offer), offer.second as Long))
    }

    /** A product message's item as read from the store, as its banner shows it. */
    private fun storedItem(offer: Pair<*, *>): CplItemDetail {
        val item = offer.first as ItemOfferEvent
        return presenter.chatInteractor.intentionHelper.storedItemDetail(item.shopId.toInt(), item.itemId)
    }

    /** The order banner's send: the order goes out into this chat as an order message. */
    val sendOrderHandler = EventBusListener { message ->
        presenter.sendOrder(message.data as OrderDetail)
    }

    /** A card's action (window 4 and the action): block blocks this chat's user. */
    val rightItemClickHandler = EventBusListener { message ->
        val pair = message.data as Pair<*, *>
        if (pair.first == 4 && (pair.second as? RightItemMessage)?.getKey() == "block") {
            presenter.sendForAction(ChatBlockStatusInteractor.ForAction.BLOCK)
        }
    }

    /** The chat partner's user info, from the server or the store, as loaded for this chat. */
    val userInfoHandler = EventBusListener { message ->
        @Suppress("UNCHECKED_CAST")
        val users = message.data as List<UserData>
        presenter.currentUserData = users.firstOrNull { it.userId == presenter.mainChatId } ?: presenter.currentUserData
    }
}
