/*
 * Connects the buyer chat screen's presenter to the app event bus. Network and data events are
 * handled in register/unregister, and screen interaction events in registerUI/unregisterUI. Most
 * result handlers first check that the event belongs to the open conversation, using the
 * presenter's conversation key or the bizId/convId pair, and drop it otherwise. The handlers share
 * state through presenter.data and presenter.cursorHelper. The rendering-info result is what fills
 * cursorHelper's ids, so the text, evaluation and resend paths depend on it having arrived. Each
 * register call must stay paired with an unregister call that passes the same listener property.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Intent
import android.util.Pair
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.utils.KeywordUtils
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang
import com.dalveren.app.domain.interactor.chat.ChatTranslationInteractor
import com.dalveren.app.domain.interactor.chat.TranslationResult
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.mediasdk.getChatPageConfig
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.network.request.order.GetSellerOrderListRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.chat2.KeyboardPane_
import com.dalveren.app.ui.chat2.send.ChatSendView_
import com.dalveren.app.ui.chat2.utils.ChatHighlightHelper
import com.dalveren.app.ui.subaccount.ChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.ChatMessageIdListData
import com.dalveren.app.ui.subaccount.ChatMessageSavedData
import com.dalveren.app.ui.subaccount.ContentChangedData
import com.dalveren.app.ui.subaccount.LocalSendResult
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ChatOfferCell
import com.dalveren.app.ui.subaccount.domain.chatroom.ChatMessageListInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.ChatSearchInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.ConversationStatusInteractor.ConversationStatusResult
import com.dalveren.app.ui.subaccount.domain.chatroom.ResendMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatRoomInfoInteractor.ChatRoomInfoResult
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ManagedShopOrderListInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.RenderingInfoInteractor.RenderingInfoResult
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendEvaluationCardInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendImageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendTextInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerSyncInteractor
import com.dalveren.app.ui.subaccount.domain.data.ChatSyncState
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferListActivity_
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SAOrderListActivity_
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductSelectionActivity_
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ScrollRequest
import com.dalveren.app.ui.subaccount.ui.popup.ChatViolationClickListener
import com.dalveren.app.web.protocol.RightItemMessage
import com.dalveren.app.web.protocol.SAChatOfferListData
import com.dalveren.app.web.protocol.SAChatOrderSelectionData
import com.dalveren.app.web.protocol.SAChatProductSelectionData
import com.dalveren.app.web.protocol.SAToBuyerChatHistoryData
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.NavigationPath
import java.util.ArrayList

/**
 * Every listener is a val built when the object is constructed, so register and unregister hand
 * the bus the same instance. The presenter is the only state these listeners read and write; the
 * registrar keeps no fields of its own besides it.
 */
class ToBuyerChatEventRegistrar(val presenter: ToBuyerChatPresenter) : EventBusHandle {
    /**
     * Subscribes the 28 network-bus listeners. Any event added here needs a matching line in
     * unregister with the same listener property, or that listener keeps a reference to the
     * presenter after teardown.
     */
    override fun register() {
        val networkBus = EventBus.Bus.NETWORK_BUS
        EventBus.register("SA_TO_BUYER_GET_RENDERING_INFO_RESULT", renderingInfoResultHandler, networkBus)
        EventBus.register("SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT", chatRoomInfoResultHandler, networkBus)
        EventBus.register("GET_USER_INFO_LOAD", this.userInfoLoadHandler, networkBus)
        EventBus.register("GET_USER_INFO_LOCAL_LOAD", this.localUserInfoLoadHandler, networkBus)
        EventBus.register("SA_ORDER_LIST_FOR_USER_SAVED", this.orderListSavedHandler, networkBus)
        EventBus.register("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE", this.orderListLocalLoadHandler, networkBus)
        EventBus.register("LOGIN_SUCCESS", this.loginSuccessHandler, networkBus)
        EventBus.register("RETRY_TRANSLATION_RESULT", this.retryTranslationResultHandler, networkBus)
        EventBus.register("SA_CHAT_MESSAGE_ARRIVED_DATA", this.chatMessageArrivedDataHandler, networkBus)
        EventBus.register("SA_CHAT_MESSAGE_ARRIVED", this.chatMessageArrivedHandler, networkBus)
        EventBus.register("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", this.messageIdListHandler, networkBus)
        EventBus.register("SA_CHAT_LOCAL_SEND_RESULT", this.localSendResultHandler, networkBus)
        EventBus.register("SA_CHAT_SEND_RESULT", this.sendResultHandler, networkBus)
        EventBus.register("CHAT_MSG_RESEND", this.resendHandler, networkBus)
        EventBus.register("SA_CHAT_MESSAGE_CONTENT_CHANGED", this.contentChangedHandler, networkBus)
        EventBus.register("SA_TO_BUYER_SEND_IMAGE_PROGRESS", this.sendImageProgressHandler, networkBus)
        EventBus.register("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", this.searchInChatResultHandler, networkBus)
        EventBus.register("SA_CHAT_MESSAGES_SAVED", this.chatMessagesSavedHandler, networkBus)
        EventBus.register("CMD_GET_OFFER_SUCCESS", this.getOfferSuccessHandler, networkBus)
        EventBus.register("BATCH_ITEM_LOAD", this.batchItemLoadHandler, networkBus)
        EventBus.register("ORDER_IN_BATCH_SAVED", this.orderInBatchSavedHandler, networkBus)
        EventBus.register("OFFER_ACTION_FAILED", this.offerActionFailedHandler, networkBus)
        EventBus.register("SA_UPDATE_CONVERSATION_STATUS_RESULT", this.updateConversationStatusHandler, networkBus)
        EventBus.register("SA_TO_BUYER_CONVERSATION_STATUS_CHANGED", this.conversationStatusChangedHandler, networkBus)
        EventBus.register("SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT", this.sendEvaluationCardResultHandler, networkBus)
        EventBus.register("ACTIVITY_REOPEN_FROM_BEHIND", activityReopenHandler, networkBus)
        EventBus.register("CHAT_MSG_DELETE_SUCCESS", messageDeleteSuccessHandler, networkBus)
        EventBus.register("SYNC_CHAT_MESSAGE_UPDATE_SUCCESS", this.messageUpdateSuccessHandler, networkBus)
    }

    /**
     * Subscribes the 21 UI-bus listeners. The event names are compared as exact strings, so the
     * lowercase "more" used here is a different event from "MORE_BTN".
     */
    override fun registerUI() {
        val uiBus = EventBus.Bus.UI_BUS
        EventBus.register("CHAT_SEND_CLICK", this.chatSendClickHandler, uiBus)
        EventBus.register("ON_HIDE_CHAT_PANEL", this.onHideChatPanelHandler, uiBus)
        EventBus.register("PANEL_CLOSE", panelCloseHandler, uiBus)
        EventBus.register("SHOW_KEYBOARD", showKeyboardHandler, uiBus)
        EventBus.register("MORE_BTN", moreButtonHandler, uiBus)
        EventBus.register("CHAT_MAX_CHARACTERS_REACHED", maxCharactersHandler, uiBus)
        EventBus.register("RETRY_TRANSLATION", retryTranslationHandler, uiBus)
        EventBus.register("CLICK", clickHandler, uiBus)
        EventBus.register("ON_SEND", this.onSendHandler, uiBus)
        EventBus.register("CHAT_TRANSLATION_EXPAND_CLICK", this.translationCursorHandler, uiBus)
        EventBus.register("GOTO_GALLERY_SELECTION", this.galleryHandler, uiBus)
        EventBus.register("GOTO_CAMERA_SELECTION", this.cameraHandler, uiBus)
        EventBus.register("ON_SHOW", this.onShowHandler, uiBus)
        EventBus.register("SEARCH_TEXT_DONE", this.searchTextDoneHandler, uiBus)
        EventBus.register("OPEN_CHAT_HISTORY", openChatHistoryHandler, uiBus)
        EventBus.register("SA_OFFER_ITEM_CLICK", offerItemClickHandler, uiBus)
        EventBus.register("OPTION_GOTO_PRODUCT_SELECTION", this.productSelectionOptionHandler, uiBus)
        EventBus.register("OPTION_GOTO_ORDER_SELECTION", this.orderSelectionOptionHandler, uiBus)
        EventBus.register("CHAT_OPTION_OFFER", offerOptionHandler, uiBus)
        EventBus.register("CHAT_OPTION_EVALUATION", evaluationOptionHandler, uiBus)
        // This event only drives an impression tracking call in moreOptionHandler. The real button
        // press arrives as "MORE_BTN" and goes to moreButtonHandler.
        EventBus.register("more", moreOptionHandler, uiBus)
    }

    /**
     * Mirrors register line for line, with the same event names, the same listener instances and
     * the network bus.
     */
    override fun unregister() {
        val networkBus = EventBus.Bus.NETWORK_BUS
        EventBus.unregister("SA_TO_BUYER_GET_RENDERING_INFO_RESULT", renderingInfoResultHandler, networkBus)
        EventBus.unregister("SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT", chatRoomInfoResultHandler, networkBus)
        EventBus.unregister("GET_USER_INFO_LOAD", this.userInfoLoadHandler, networkBus)
        EventBus.unregister("GET_USER_INFO_LOCAL_LOAD", this.localUserInfoLoadHandler, networkBus)
        EventBus.unregister("SA_ORDER_LIST_FOR_USER_SAVED", this.orderListSavedHandler, networkBus)
        EventBus.unregister("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE", this.orderListLocalLoadHandler, networkBus)
        EventBus.unregister("LOGIN_SUCCESS", this.loginSuccessHandler, networkBus)
        EventBus.unregister("RETRY_TRANSLATION_RESULT", this.retryTranslationResultHandler, networkBus)
        EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED_DATA", this.chatMessageArrivedDataHandler, networkBus)
        EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED", this.chatMessageArrivedHandler, networkBus)
        EventBus.unregister("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", this.messageIdListHandler, networkBus)
        EventBus.unregister("SA_CHAT_LOCAL_SEND_RESULT", this.localSendResultHandler, networkBus)
        EventBus.unregister("SA_CHAT_SEND_RESULT", this.sendResultHandler, networkBus)
        EventBus.unregister("CHAT_MSG_RESEND", this.resendHandler, networkBus)
        EventBus.unregister("SA_CHAT_MESSAGE_CONTENT_CHANGED", this.contentChangedHandler, networkBus)
        EventBus.unregister("SA_TO_BUYER_SEND_IMAGE_PROGRESS", this.sendImageProgressHandler, networkBus)
        EventBus.unregister("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", this.searchInChatResultHandler, networkBus)
        EventBus.unregister("SA_CHAT_MESSAGES_SAVED", this.chatMessagesSavedHandler, networkBus)
        EventBus.unregister("CMD_GET_OFFER_SUCCESS", this.getOfferSuccessHandler, networkBus)
        EventBus.unregister("BATCH_ITEM_LOAD", this.batchItemLoadHandler, networkBus)
        EventBus.unregister("ORDER_IN_BATCH_SAVED", this.orderInBatchSavedHandler, networkBus)
        EventBus.unregister("OFFER_ACTION_FAILED", this.offerActionFailedHandler, networkBus)
        EventBus.unregister("SA_UPDATE_CONVERSATION_STATUS_RESULT", this.updateConversationStatusHandler, networkBus)
        EventBus.unregister("SA_TO_BUYER_CONVERSATION_STATUS_CHANGED", this.conversationStatusChangedHandler, networkBus)
        EventBus.unregister("SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT", this.sendEvaluationCardResultHandler, networkBus)
        EventBus.unregister("ACTIVITY_REOPEN_FROM_BEHIND", activityReopenHandler, networkBus)
        EventBus.unregister("CHAT_MSG_DELETE_SUCCESS", messageDeleteSuccessHandler, networkBus)
        EventBus.unregister("SYNC_CHAT_MESSAGE_UPDATE_SUCCESS", this.messageUpdateSuccessHandler, networkBus)
    }

    /**
     * Mirrors registerUI line for line on the UI bus. A UI event that is added in one method and
     * missing from the other stays subscribed.
     */
    override fun unregisterUI() {
        val uiBus = EventBus.Bus.UI_BUS
        EventBus.unregister("CHAT_SEND_CLICK", this.chatSendClickHandler, uiBus)
        EventBus.unregister("ON_HIDE_CHAT_PANEL", this.onHideChatPanelHandler, uiBus)
        EventBus.unregister("PANEL_CLOSE", panelCloseHandler, uiBus)
        EventBus.unregister("SHOW_KEYBOARD", showKeyboardHandler, uiBus)
        EventBus.unregister("MORE_BTN", moreButtonHandler, uiBus)
        EventBus.unregister("CHAT_MAX_CHARACTERS_REACHED", maxCharactersHandler, uiBus)
        EventBus.unregister("RETRY_TRANSLATION", retryTranslationHandler, uiBus)
        EventBus.unregister("CLICK", clickHandler, uiBus)
        EventBus.unregister("ON_SEND", this.onSendHandler, uiBus)
        EventBus.unregister("CHAT_TRANSLATION_EXPAND_CLICK", this.translationCursorHandler, uiBus)
        EventBus.unregister("GOTO_GALLERY_SELECTION", this.galleryHandler, uiBus)
        EventBus.unregister("GOTO_CAMERA_SELECTION", this.cameraHandler, uiBus)
        EventBus.unregister("ON_SHOW", this.onShowHandler, uiBus)
        EventBus.unregister("SEARCH_TEXT_DONE", this.searchTextDoneHandler, uiBus)
        EventBus.unregister("OPEN_CHAT_HISTORY", openChatHistoryHandler, uiBus)
        EventBus.unregister("SA_OFFER_ITEM_CLICK", offerItemClickHandler, uiBus)
        EventBus.unregister("OPTION_GOTO_PRODUCT_SELECTION", this.productSelectionOptionHandler, uiBus)
        EventBus.unregister("OPTION_GOTO_ORDER_SELECTION", this.orderSelectionOptionHandler, uiBus)
        EventBus.unregister("CHAT_OPTION_OFFER", offerOptionHandler, uiBus)
        EventBus.unregister("CHAT_OPTION_EVALUATION", evaluationOptionHandler, uiBus)
        EventBus.unregister("more", moreOptionHandler, uiBus)
    }

    /**
     * Handles the first load result for a conversation. On success it stores the server ids,
     * primes cursorHelper, starts the message fetch, sync and translation, and tells the activity
     * that the conversation has loaded.
     */
    val renderingInfoResultHandler = EventBusListener { p0 ->
        val result = p0.data as RenderingInfoResult
        val presenter = this.presenter
        val cKey = presenter.currentConversationKey()
        // A result produced for an earlier conversation key, for example one requested before the
        // screen moved to another chat, is dropped before it can touch the loading state or the
        // data.
        if (cKey != result.conversationKey) {
            return@EventBusListener
        }
        (presenter.view as ToBuyerChatView).hideLoading()
        when (result) {
            is RenderingInfoResult.Success -> {
                presenter.data.let {
                    it.convId = result.convId
                    it.orderId = result.orderId
                    it.region = result.region
                    val conversationKey = presenter.currentConversationKey()
                    // The send, evaluation and resend paths read bizId, convId, sourceType and
                    // conversationKey from cursorHelper. Until these are set here, onSendHandler's
                    // isReady check can block sending.
                    presenter.cursorHelper.bizId = it.bizId
                    presenter.cursorHelper.convId = result.convId
                    presenter.cursorHelper.sourceType = it.sourceType
                    presenter.cursorHelper.conversationKey = conversationKey
                    (presenter.view as ToBuyerChatView).dataSource.convId = it.convId
                    val text = (presenter.view as ToBuyerChatView).highlightKeywordMessage
                    // A highlight is set only when the view carries a keyword and the server gave
                    // a real message id. For example, the keyword "size" with messageId 0 sets no
                    // highlight, while the same keyword with messageId 88 highlights message 88.
                    if (!text.isNullOrBlank() && result.messageId != 0L) {
                        presenter.data.highlightInfo = ChatHighlightInfo(
                            text,
                            listOf(result.messageId),
                            result.messageId,
                        )
                    }
                    // Every request below uses the convId that was just stored. They run in this
                    // order: local message list, server sync, marking the sync Completed,
                    // message-id fetch, scroll to the target message, then translations.
                    presenter.fetchInteractor.execute(
                        ChatMessageListInteractor.Request(
                            it.bizId,
                            it.convId,
                            presenter.currentConversationKey(),
                        ),
                    )
                    presenter.syncInteractor.execute(
                        ToBuyerSyncInteractor.Request(
                            it.bizId,
                            it.convId,
                            presenter.currentConversationKey(),
                        ),
                    )
                    // The state is set to Completed right after the sync request goes out, without
                    // waiting for the sync to finish.
                    presenter.setSyncState(ChatSyncState.Completed)
                    presenter.chatFetcher.fetchMessageIds(it.bizId, it.convId)
                    // Scrolls so that the result's message sits at the top. When there is no
                    // highlight this is still called, with result.messageId as given.
                    presenter.scrollToMessage(
                        result.messageId,
                        ScrollRequest.ScrollAlignment.Top,
                        false,
                    )
                    presenter.translationInteractor.execute(
                        ChatTranslationInteractor.Request(it.bizId, it.convId),
                    )
                }
                // Only the SAToBuyerChatActivity host receives the conversation and shop ids. Any
                // other context skips this step and onConversationLoaded.
                val context = (presenter.view as ToBuyerChatView).context
                if (context is SAToBuyerChatActivity) {
                    val convId = result.convId.toString()
                    // A missing shopId becomes 0, and that 0 is what the activity and
                    // ChatHighlightHelper receive.
                    val shopId = result.shopId ?: 0
                    context.convId = convId
                    context.shopId = shopId
                    // ChatHighlightHelper holds these ids statically, so they stay set after this
                    // screen goes away until another conversation writes over them.
                    ChatHighlightHelper.convId = convId.toLong()
                    ChatHighlightHelper.shopId = shopId
                    context.onConversationLoaded()
                }
            }
            is RenderingInfoResult.Failure -> {
                (presenter.view as ToBuyerChatView).showToast(
                    R.string.sp_network_error, R.drawable.ic_notice_error,
                )
            }
            is RenderingInfoResult.NoConversation -> {
                // With no conversation yet, the buyer's userId is kept so that buyer info can
                // still load and fill the header.
                presenter.data.userId = result.userId
                presenter.loadBuyerInfo()
            }
            else -> {}
        }
    }

    /**
     * Fills shop, buyer, region, status and order data from the room info, then refreshes each
     * part of the view that reads these fields.
     */
    val chatRoomInfoResultHandler = EventBusListener { p0 ->
        val result = p0.data as ChatRoomInfoResult
        val presenter = this.presenter
        val cKey = presenter.currentConversationKey()
        // Results for another conversation key are ignored, so a late reply cannot write over the
        // current room's data.
        if (cKey != result.conversationKey) {
            return@EventBusListener
        }
        // Every field is written over, including with nulls, so the latest room info replaces the
        // earlier values completely.
        presenter.data.let {
            it.shopName = result.shopName
            it.shopId = result.shopId
            it.shopPortrait = result.shopPortrait
            it.region = result.region
            it.status = result.status
            it.userId = result.userId
            // The product, order, offer and evaluation options need the room's shop, buyer and region.
            it.showMoreOptions = it.shopId != null && it.userId != null && it.region != null
            // Name and nickname are taken from the room info as they are, even when the local
            // user-info handler has already set a name.
            it.userName = result.userName
            it.userNickname = result.userNickname
            it.orderId = result.orderId
        }
        (presenter.view as ToBuyerChatView).updateBuyerInfo()
        (presenter.view as ToBuyerChatView).updateActionBar()
        (presenter.view as ToBuyerChatView).updateBottomBar()
        (presenter.view as ToBuyerChatView).updateConversationStatus(presenter.data.status)

        // The buyer's info and orders are loaded only when userInfoFlag is 1. Any other value
        // leaves them to other triggers.
        if (result.userInfoFlag == 1) {
            presenter.loadBuyerInfo()
            presenter.loadBuyerOrders(false)
        }
    }

    /**
     * The loaded user list is not inspected. Any user-info load, for any user, calls
     * onUserInfoLoaded.
     */
    val userInfoLoadHandler = EventBusListener { p0 ->
        @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
        val users = p0.data as List<UserData>
        presenter.onUserInfoLoaded()
    }

    /**
     * Applies locally cached user records to the current buyer. Only a record whose userId equals
     * presenter.data.userId is used.
     */
    val localUserInfoLoadHandler = EventBusListener { p0 ->
        @Suppress("UNCHECKED_CAST")
        val users = p0.data as List<UserData>
        val presenter = this.presenter
        users.forEach { user ->
            val userId = presenter.data.userId
            // With no buyer id known yet, no record matches and each one is skipped, but the
            // reload after the loop still runs.
            if (userId == null || user.userId != userId) {
                return@forEach
            }
            // A matching inactive user marks the buyer as banned or deleted, which the bottom and
            // action bars read when they refresh below.
            presenter.data.isBannedOrDeleted = !user.isUserActive
            // The cached name and avatar are used only when no name is set yet, so a name from the
            // room info is not overwritten.
            if (presenter.data.userName.isNullOrEmpty()) {
                presenter.data.userName = user.userName
                presenter.data.avatarImageId = user.portrait
                (presenter.view as ToBuyerChatView).updateBuyerInfo()
            }
            (presenter.view as ToBuyerChatView).updateBottomBar()
            (presenter.view as ToBuyerChatView).updateActionBar()
        }
        // Runs once after the whole list, whether or not any record matched.
        presenter.reloadMessages(false)
    }

    /**
     * The event carries the userId whose order list was saved. Only the current buyer's save
     * reloads orders, and it passes true where the room-info path passes false.
     */
    val orderListSavedHandler = EventBusListener { p0 ->
        val userId = p0.data as Int
        val presenter = this.presenter
        if (userId == presenter.data.userId) {
            presenter.loadBuyerOrders(true)
        }
    }

    /**
     * Records whether the buyer has any locally cached orders. If there are none and this load was
     * not triggered by a server response, it asks the server.
     */
    val orderListLocalLoadHandler = EventBusListener { p0 ->
        val data = p0.data as ManagedShopOrderListInteractor.Result
        val presenter = this.presenter
        if (data.userId == presenter.data.userId) {
            // A null order list counts as empty.
            presenter.data.orderListEmpty = data.orderList?.isEmpty() ?: true
            // nothing cached locally and not yet fetched from server: request the order list
            if (!data.isServerTrigger && presenter.data.orderListEmpty) {
                // The request is queued with the manager before the shop and buyer ids are
                // checked; it is only configured and sent once both ids exist.
                val request = GetSellerOrderListRequest()
                NetworkRequestManager.getInstance().putRequest(request)
                // Without a shop id or buyer id the handler returns here, so send is never
                // reached.
                val shopId = presenter.data.shopId ?: return@EventBusListener
                val userId = presenter.data.userId ?: return@EventBusListener
                request.type = 6
                request.managedShopId = shopId
                request.filterUserId = userId
                // Asks for at most one order, starting at the first.
                request.offset = 0
                request.limit = 1
                request.send()
            }
        }
    }

    /**
     * After a login the sync is restarted: the state goes back to Idle, any pending sync is
     * cancelled, and a new one is posted.
     */
    val loginSuccessHandler = EventBusListener {
        val presenter = this.presenter
        // The state goes back to Idle before the new SyncRunnable is posted, so the delayed run
        // starts from Idle rather than from a stale Completed.
        presenter.setSyncState(ChatSyncState.Idle)
        // The earlier pending sync is cancelled before syncRunnable is replaced, so the field
        // always refers to the most recently posted runnable.
        presenter.cancelPendingSync()

        // run a sync 500 ms after login
        presenter.syncRunnable = presenter.SyncRunnable()
        ThreadHelper.getInstance().postDelayed(presenter.syncRunnable, 500)

        // Only conversations with a non-blank orderId make the extra message-id request below. It
        // starts from cursor 0 in the OLDER_ONLY direction.
        val orderId = presenter.data.orderId
        if (!orderId.isNullOrBlank()) {
            GetChatMsgidRequest().initConversationExt(
                presenter.data.bizId,
                presenter.data.convId,
                0L,
                GetChatMsgidRequest.Direction.OLDER_ONLY,
                1,
                orderId,
                true,
            )
        }
    }

    /**
     * Finishes a translation retry. The result's resultCode is compared with the conversation key,
     * so results for other screens leave the retrying set untouched.
     */
    val retryTranslationResultHandler = EventBusListener { p0 ->
        val result = p0.data as TranslationResult
        val presenter = this.presenter
        if (result.resultCode == presenter.currentConversationKey()) {
            // Removing the id ends the retrying state that retryTranslationHandler set before
            // enqueueing. The reload then redraws the message with its new translation.
            presenter.data.retryingTranslationIds.remove(result.requestId)
            presenter.reloadMessages(false)
        }
    }

    /**
     * Handles a newly arrived message that carries its data. The ids are refreshed, the list
     * cursor reloads, and the view decides whether to scroll.
     */
    val chatMessageArrivedDataHandler = EventBusListener { p0 ->
        val result = p0.data as ChatArriveWithDataResult
        val presenter = this.presenter
        // Only a message for this convId and bizId is handled; messages for other chats are
        // ignored.
        if (result.chatMessage.isForThisSubAccountChat(presenter.data.convId, presenter.data.bizId)) {
            presenter.chatFetcher.fetchMessageIds(
                presenter.data.bizId,
                presenter.data.convId,
            )
            (presenter.view as ToBuyerChatView).findViewById<ChatMessageListView>(R.id.chatListView)
                .chatCursor?.load(true)
            // When the view does not take the message as its hint message, a pending scroll is
            // queued with message id 0, centre alignment and no scroll style.
            if (!(presenter.view as ToBuyerChatView).updateHintMessage(result.chatMessage)) {
                (presenter.view as ToBuyerChatView).findViewById<ChatMessageListView>(R.id.chatListView)
                    .setPendingScrollType(
                        ScrollRequest.PendingScroll(
                            0L,
                            true,
                            ScrollRequest.ScrollStyle.NONE,
                            ScrollRequest.ScrollAlignment.Center,
                        ),
                    )
            }
            // The incoming message's item, shop and order ids become the current intention, and
            // the next text or evaluation sent reads it through currentIntention.
            presenter.data.updateIntention(
                ChatIntention(
                    result.chatMessage.getItemId(),
                    result.chatMessage.getShopId(),
                    result.chatMessage.getOrderId(),
                ),
            )
            // Pending messages are cleared once a real message for this chat has arrived.
            presenter.data.pendingMessages().clear()
        }
    }

    /**
     * Unlike the data variant, this reload is not filtered by conversation: any arrival reloads
     * this screen with true.
     */
    val chatMessageArrivedHandler = EventBusListener {
        presenter.reloadMessages(true)
    }

    /**
     * When a message-id response for this bizId contains exactly one id from cursor 0, the full id
     * list is fetched again. The convId is not compared here.
     */
    val messageIdListHandler = EventBusListener { p0 ->
        val data = p0.data as ChatMessageIdListData
        val presenter = this.presenter
        if (data.bizId == presenter.data.bizId && data.cursorMessageId == 0L && data.messageIds.size == 1) {
            presenter.chatFetcher.fetchMessageIds(
                presenter.data.bizId,
                presenter.data.convId,
            )
        }
    }

    /**
     * Header action clicks; pair.first is the position, pair.second the clicked item.
     */
    val clickHandler = EventBusListener { p0 ->
        val pair = p0.data as Pair<*, *>
        val presenter = this.presenter
        // Only clicks whose first value is 4 are handled; clicks at any other position do nothing.
        val windowId = pair.first as Int?
        if (windowId != null && windowId == 4) {
            // A second value that is not a RightItemMessage, or one with a null key, ends the
            // handler. An unknown key matches no branch and does nothing.
            val key = (pair.second as? RightItemMessage)?.getKey() ?: return@EventBusListener
            when (key) {
                "search" -> {
                    // The search option is tracked twice: once as a more-option click and once as
                    // a search click. Then the search bar opens.
                    SubaccountChatTracker.trackMoreOptionClick(
                        presenter.data.convId.toString(),
                        presenter.data.bizId,
                        presenter.data.shopId ?: 0,
                        "search",
                    )
                    SubaccountChatTracker.trackSearchClick(
                        presenter.data.convId.toString(),
                        presenter.data.bizId,
                        presenter.data.shopId ?: 0,
                    )
                    (presenter.view as ToBuyerChatView).showSearchBar(true)
                }
                "close" -> {
                    SubaccountChatTracker.trackMoreOptionClick(
                        presenter.data.convId.toString(),
                        presenter.data.bizId,
                        presenter.data.shopId ?: 0,
                        "close_conversation",
                    )
                    // Closing asks for confirmation first. The dialog's ToBuyerChatCloseCallback
                    // receives the view, and nothing here changes the status directly.
                    val view = presenter.view as ToBuyerChatView
                    val activity = view.mActivity
                    val callback = ToBuyerChatCloseCallback(view)
                    val builder = MaterialDialog.Builder(activity)
                    builder.content(R.string.sp_label_close_conversation_popup_content)
                    builder.positiveText(R.string.sp_label_confirm)
                    builder.negativeText(R.string.sp_label_cancel)
                    builder.positiveColor(AppTools.getColor(R.color.primary))
                    builder.callback = callback
                    builder.show()
                }
                "restart" -> {
                    SubaccountChatTracker.trackMoreOptionClick(
                        presenter.data.convId.toString(),
                        presenter.data.bizId,
                        presenter.data.shopId ?: 0,
                        "restart_conversation",
                    )
                    // Restart needs no confirmation. The status change result arrives later
                    // through updateConversationStatusHandler, which hides loading and reports
                    // failures.
                    presenter.changeConversationStatus("activated")
                }
                "transfer" -> {
                    SubaccountChatTracker.trackMoreOptionClick(
                        presenter.data.convId.toString(),
                        presenter.data.bizId,
                        presenter.data.shopId ?: 0,
                        "transfer_conversation",
                    )
                    // Transfer opens the web chat home only when both shopId and region are known.
                    // Otherwise the click is tracked and nothing else happens.
                    val router = presenter.router
                    val shopId = presenter.data.shopId
                    if (shopId != null) {
                        val convId = presenter.data.convId
                        val region = presenter.data.region
                        if (region != null) {
                            // The params send convId as a string and shopId as a number, under the
                            // keys the target page is given here.
                            val params = JsonObject()
                            params.addProperty("shopId", shopId)
                            params.addProperty("conversationId", convId.toString())
                            params.addProperty("region", region)
                            router.navigator.navigateWithData(
                                router.activity,
                                NavigationPath.ofPath("rn/@shopee-rn/seller-webchat/HOME"),
                                params,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends typed text through cursorHelper. A null text, or a helper that is not ready yet, drops
     * the text with no feedback.
     */
    val onSendHandler = EventBusListener { p0 ->
        val text = p0.data as String?
        val presenter = this.presenter
        val helper = presenter.cursorHelper
        if (text != null) {
            // The intention is read before the ready check, but it is used only when the send goes
            // ahead.
            val intention = presenter.data.currentIntention()
            if (helper.isReady()) {
                helper.sendTextInteractor.execute(
                    SendTextInteractor.Request(
                        helper.bizId,
                        helper.convId,
                        text,
                        intention,
                        helper.sourceType,
                        helper.conversationKey,
                    ),
                )
            }
        }
    }

    /**
     * Marks a message's translation as expanded. Nothing in this class sets the flag back to
     * false.
     */
    val translationCursorHandler = EventBusListener { p0 ->
        val messageId = p0.data as Long
        presenter.data.translationExpanded.put(messageId, true)
    }

    /**
     * Tracks the gallery button under its tracking key, then opens the media picker with the chat
     * page config.
     */
    val galleryHandler = EventBusListener {
        val presenter = this.presenter
        SubaccountChatTracker.trackButtonClick(
            presenter.data.convId.toString(),
            presenter.data.bizId,
            presenter.data.shopId ?: 0,
            "galary_button",
        )
        (presenter.view as ToBuyerChatView).openMediaPicker(getChatPageConfig(true))
    }

    /**
     * Tracks the camera button, then opens the media picker with the same config the gallery path
     * uses.
     */
    val cameraHandler = EventBusListener {
        val presenter = this.presenter
        SubaccountChatTracker.trackButtonClick(
            presenter.data.convId.toString(),
            presenter.data.bizId,
            presenter.data.shopId ?: 0,
            "camera_button",
        )
        (presenter.view as ToBuyerChatView).openMediaPicker(getChatPageConfig(true))
    }

    val sendImageProgressHandler = EventBusListener { p0 ->
        @Suppress("UNUSED_VARIABLE")
        val result = p0.data as SendImageInteractor.Progress
        presenter.currentConversationKey()
    }

    /**
     * Applies a search result. A fresh search replaces the matched ids and scrolls to the first
     * match; a load-more result appends ids and keeps the current position.
     */
    val searchInChatResultHandler = EventBusListener { p0 ->
        val result = p0.data as ChatSearchInteractor.Result
        val presenter = this.presenter
        if (result.conversationKey == presenter.currentConversationKey()) {
            // The searching flag is cleared for both success and failure, before the search-mode
            // check. A late result still ends the searching state.
            presenter.data.searching = false
            when (result) {
                is ChatSearchInteractor.Result.Success -> {
                    // If the user has left search mode, the success result is dropped without
                    // touching searchInfo or the view.
                    if (!presenter.data.isSearchMode) {
                        return@EventBusListener
                    }
                    var searchInfo = presenter.data.searchInfo
                    // Load-more appends to the existing list: for example, existing ids [10, 20]
                    // plus new [30] give [10, 20, 30]. nextOffset and hasMore are updated on the
                    // same object.
                    if (result.isLoadMore && searchInfo != null) {
                        // append the newly matched message ids to the existing list
                        val list = arrayListOf<Long>()
                        list.addAll(searchInfo.getMatchedMessageIds())
                        list.addAll(result.messageIds)
                        searchInfo.setMatchedMessageIds(list)
                        searchInfo.setNextOffset(result.nextOffset)
                        searchInfo.setHasMore(result.hasMore)
                    } else {
                        // this is a fresh search
                        searchInfo = ChatSearchInfo(
                            result.keyword,
                            result.messageIds,
                            result.totalMatched,
                            result.nextOffset,
                            result.hasMore,
                        )
                    }
                    // The new or appended info is stored before the view update, so the highlight
                    // and view below read the same matched list.
                    presenter.data.searchInfo = searchInfo
                    val matchedIds = searchInfo.getMatchedMessageIds()
                    when {
                        // No matches: the index is -1, the highlight is cleared, and the list is
                        // redrawn so any old highlight disappears.
                        matchedIds.isEmpty() -> {
                            presenter.data.highlightInfo = null
                            (presenter.view as ToBuyerChatView).updateSearchResult(
                                -1,
                                matchedIds,
                                searchInfo.getTotalMatched(),
                            )
                            (presenter.view as ToBuyerChatView).refreshMessageList()
                            (presenter.view as ToBuyerChatView).hideLoading()
                        }
                        // A fresh search always takes this branch. A load-more takes it only while
                        // no scroll is pending; otherwise only searchInfo is saved and the view is
                        // not updated.
                        !result.isLoadMore || !presenter.isScrollPending() -> {
                            // A load-more keeps the index the user is on. A fresh search starts at
                            // 0, the first matched id.
                            val index = if (result.isLoadMore) {
                                (presenter.view as ToBuyerChatView).currentSearchIndex
                            } else {
                                0
                            }
                            (presenter.view as ToBuyerChatView).updateSearchResult(
                                index,
                                matchedIds,
                                searchInfo.getTotalMatched(),
                            )
                            // The highlight marks every matched message and points at the selected
                            // one, for example keyword "hi" with ids [10, 20, 30] at index 0
                            // points at 10.
                            presenter.data.highlightInfo = ChatHighlightInfo(
                                searchInfo.getKeyword(),
                                searchInfo.getMatchedMessageIds(),
                                matchedIds[index],
                            )
                            // loading more results keeps the current position
                            if (result.isLoadMore) {
                                (presenter.view as ToBuyerChatView).refreshMessageList()
                                (presenter.view as ToBuyerChatView).hideLoading()
                            } else {
                                // first search: scroll the first match to the center
                                val messageId = matchedIds[index]
                                // found becomes true when a loaded message has the target id, and
                                // a target id of 0 never counts. Loading is hidden right away only
                                // when the match is already in memory.
                                var found = false
                                presenter.messages.forEach {
                                    if (messageId != 0L && it.getMessageId() == messageId) {
                                        found = true
                                        return@forEach
                                    }
                                }
                                if (found) {
                                    (presenter.view as ToBuyerChatView).hideLoading()
                                }
                                // The scroll is requested whether or not the match is loaded yet.
                                // It uses centre alignment and passes true, unlike the top-aligned
                                // scroll after rendering info.
                                presenter.scrollToMessage(
                                    matchedIds[index],
                                    ScrollRequest.ScrollAlignment.Center,
                                    true,
                                )
                            }
                        }
                    }
                }
                is ChatSearchInteractor.Result.Failure -> {
                    (presenter.view as ToBuyerChatView).hideLoading()
                    // A non-blank server error message is shown as it is; a null or blank one
                    // falls back to the generic network error text.
                    val err = result.errorMessage
                    val errMsg = if (!err.isNullOrBlank()) {
                        err
                    } else {
                        AppTools.getString(R.string.sp_network_error)
                    }
                    ToastManager.instance.showToastInternal(errMsg, null)
                }
            }
        }
    }

    /**
     * Opens the chat history screen for the given message ids. A null id list ignores the event.
     */
    val openChatHistoryHandler = EventBusListener { p0 ->
        @Suppress("UNCHECKED_CAST")
        val historyIds = p0.data as List<Long>?
        val presenter = this.presenter
        val view = presenter.view as ToBuyerChatView
        if (historyIds != null) {
            val convId = presenter.data.convId
            val navigator = view.navigator
            val bizId = view.bizId
            val list = ArrayList(historyIds)
            // With RN routing the ids go in SAToBuyerChatHistoryData; otherwise they go as intent
            // extras to the native history activity.
            if (navigator.isRnRouting) {
                navigator.navigateRn(
                    "n/SA_TO_BUYER_CHAT_HISTORY",
                    SAToBuyerChatHistoryData(bizId, convId, list),
                )
            } else {
                val activity = navigator.activity
                val intent = Intent(activity, SAToBuyerChatHistoryActivity_::class.java)
                intent.putExtra("bizId", bizId)
                intent.putExtra("convId", convId)
                // Another copy of the list is passed as the extra, so the history screen does not
                // share the list instance used for the RN data.
                intent.putExtra("historyMessageIds", ArrayList(list))
                activity.startActivityForResult(intent, -1, null)
            }
        }
    }

    /**
     * Only offer cells open the offer detail. Any other message type ends the handler.
     */
    val offerItemClickHandler = EventBusListener { p0 ->
        val chatMessage = p0.data as ChatMessage
        val cell = chatMessage as? ChatOfferCell ?: return@EventBusListener
        (presenter.view as ToBuyerChatView).showOfferDetail(cell)
    }

    /**
     * Reloads when saved messages belong to this chat. Only the first saved message is checked,
     * and an empty batch does nothing.
     */
    val chatMessagesSavedHandler = EventBusListener { p0 ->
        val data = p0.data as ChatMessageSavedData
        val presenter = this.presenter
        val chatMessage = data.dbMessages.firstOrNull() ?: return@EventBusListener
        if (chatMessage.bizId == presenter.data.bizId && chatMessage.convId == presenter.data.convId) {
            presenter.reloadMessages(false)
        }
    }

    /**
     * Any offer fetch reloads this screen's messages, whatever conversation it was for.
     */
    val getOfferSuccessHandler = EventBusListener {
        val presenter = this.presenter
        presenter.reloadMessages(false)
    }

    /**
     * Any batch item load reloads messages, with no conversation filter.
     */
    val batchItemLoadHandler = EventBusListener {
        val presenter = this.presenter
        presenter.reloadMessages(false)
    }

    /**
     * Any order saved in a batch reloads messages, with no conversation filter.
     */
    val orderInBatchSavedHandler = EventBusListener {
        val presenter = this.presenter
        presenter.reloadMessages(false)
    }

    /**
     * The action helper handles the failure before the reload, so the redrawn list reflects
     * whatever it changed.
     */
    val offerActionFailedHandler = EventBusListener { p0 ->
        val data = p0.data as AuthResultData
        val presenter = this.presenter
        presenter.actionHelper.onOfferActionFailed(data)
        presenter.reloadMessages(false)
    }

    /**
     * Handles the result of a close or restart request made for this conversation key. Success
     * passes the new status on; a failure with a message is tracked and shown as a toast.
     */
    val updateConversationStatusHandler = EventBusListener { p0 ->
        val result = p0.data as ConversationStatusResult
        val presenter = this.presenter
        if (result.conversationKey == presenter.currentConversationKey()) {
            (presenter.view as ToBuyerChatView).hideLoading()
            when (result) {
                is ConversationStatusResult.Success -> {
                    presenter.onConversationStatusChanged(result.status)
                }
                is ConversationStatusResult.Failure -> {
                    val errMsg = result.errorMessage
                    // A failure with no error message is silent: it is neither tracked nor shown.
                    if (errMsg != null) {
                        val conversationId = presenter.data.convId.toString()
                        val bizId = presenter.data.bizId
                        val shopId = presenter.data.shopId ?: 0
                        val params = JsonObject()
                        params.addProperty("conversation_id", conversationId)
                        params.addProperty("conversation_type", SubaccountChatTracker.getConversationTypeName(bizId))
                        params.addProperty("shopid", shopId)
                        // The impression is tracked under restart_conversation_failure for every
                        // failure that has a message, including failures of close requests.
                        SubaccountChatTracker.track(
                            "subacc_chat_window",
                            "impression",
                            "pop_up_notification",
                            "restart_conversation_failure",
                            params,
                        )
                        ToastManager.instance.showToastInternal(errMsg, R.drawable.ic_notice_error)
                    }
                }
            }
        }
    }

    /**
     * Takes the first status entry whose bizId and conversationId match this chat. If none
     * matches, the status is left as it is.
     */
    val conversationStatusChangedHandler = EventBusListener { p0 ->
        @Suppress("UNCHECKED_CAST")
        val list = p0.data as List<BuyerConversationInfo>
        val presenter = this.presenter
        val info = list.firstOrNull {
            it.bizId == presenter.data.bizId && it.conversationId == presenter.data.convId
        } ?: return@EventBusListener
        presenter.onConversationStatusChanged(info.conversationStatus)
    }

    /**
     * Handles the evaluation card result for this conversation. It always hides the loading that
     * evaluationOptionHandler showed; success needs nothing else.
     */
    val sendEvaluationCardResultHandler = EventBusListener { p0 ->
        val result = p0.data as SendEvaluationCardInteractor.Result
        val presenter = this.presenter
        if (result.conversationKey == presenter.currentConversationKey()) {
            (presenter.view as ToBuyerChatView).hideLoading()
            (result as? SendEvaluationCardInteractor.Result.Failure)?.let {
                (presenter.view as ToBuyerChatView).showToast(
                    if (it.errorCode == 107) {
                        R.string.sp_label_chat_evaluation_too_frequent_err_msg
                    } else {
                        R.string.sp_unknown_error
                    },
                    R.drawable.ic_notice_error,
                )
            }
        }
    }

    /**
     * The click is tracked before the shop and region checks, so a click without those ids is
     * still tracked even though nothing opens.
     */
    val productSelectionOptionHandler = EventBusListener {
        val presenter = this.presenter
        SubaccountChatTracker.trackButtonClick(
            presenter.data.convId.toString(),
            presenter.data.bizId,
            presenter.data.shopId ?: 0,
            "product_button",
        )
        val router = presenter.router
        val shopId = presenter.data.shopId ?: return@EventBusListener
        val region = presenter.data.region ?: return@EventBusListener
        // RN routing gets shopId and region in SAChatProductSelectionData; otherwise the native
        // product selection opens with the same values as extras.
        if (router.isRnRouting) {
            router.navigateRn("n/SA_CHAT_PRODUCTION_SELECTION", SAChatProductSelectionData(shopId, region))
        } else {
            val activity = router.activity
            val intent = Intent(activity, SAProductSelectionActivity_::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("region", region)
            activity.startActivityForResult(intent, 900, null)
        }
    }

    /**
     * Opens order selection for this buyer. It needs both shopId and userId; the tracking call
     * runs even when either is missing.
     */
    val orderSelectionOptionHandler = EventBusListener {
        val presenter = this.presenter
        SubaccountChatTracker.trackButtonClick(
            presenter.data.convId.toString(),
            presenter.data.bizId,
            presenter.data.shopId ?: 0,
            "order_button",
        )
        val router = presenter.router
        val convId = presenter.data.convId
        val bizId = presenter.data.bizId
        val shopId = presenter.data.shopId ?: return@EventBusListener
        val userId = presenter.data.userId ?: return@EventBusListener
        if (router.isRnRouting) {
            router.navigateRn("n/SA_CHAT_ORDER_SELECTION", SAChatOrderSelectionData(convId, bizId, shopId, userId))
        } else {
            val activity = router.activity
            val intent = Intent(activity, SAOrderListActivity_::class.java)
            intent.putExtra("convId", convId)
            intent.putExtra("bizId", bizId)
            // The native order list reads the shop id under the extra name managedShopId, while
            // the RN data carries it as shopId.
            intent.putExtra("managedShopId", shopId)
            intent.putExtra("userId", userId)
            activity.startActivityForResult(intent, 7000, null)
        }
    }

    /**
     * Opens the buyer's offer list. It needs shopId and userId, and the action buttons are hidden
     * unless the conversation is active.
     */
    val offerOptionHandler = EventBusListener {
        val presenter = this.presenter
        SubaccountChatTracker.trackButtonClick(
            presenter.data.convId.toString(),
            presenter.data.bizId,
            presenter.data.shopId ?: 0,
            "offer_button",
        )
        val router = presenter.router
        val shopId = presenter.data.shopId ?: return@EventBusListener
        val userId = presenter.data.userId ?: return@EventBusListener
        // Any status other than "activated", including a null status, hides the action buttons;
        // for example "closed" gives true.
        val hideActionBtn = presenter.data.status != "activated"
        if (router.isRnRouting) {
            router.navigateRn("n/SA_CHAT_OFFER_LIST", SAChatOfferListData(shopId, userId, hideActionBtn))
        } else {
            val activity = router.activity
            val intent = Intent(activity, SAOfferListActivity_::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("userId", userId)
            intent.putExtra("hideActionBtn", hideActionBtn)
            activity.startActivityForResult(intent, 500, null)
        }
    }

    /**
     * Sends an evaluation card through cursorHelper. Unlike onSendHandler there is no isReady
     * check, so the request goes out with whatever ids the helper holds.
     */
    val evaluationOptionHandler = EventBusListener {
        val presenter = this.presenter

        (presenter.view as ToBuyerChatView).showLoading()
        SubaccountChatTracker.trackButtonClick(
            presenter.data.convId.toString(),
            presenter.data.bizId,
            presenter.data.shopId ?: 0,
            "evaluation_button",
        )
        val helper = presenter.cursorHelper
        val intention = presenter.data.currentIntention()
        helper.evaluationInteractor.execute(
            SendEvaluationCardInteractor.Request(
                helper.bizId,
                helper.convId,
                intention,
                helper.sourceType,
                helper.conversationKey,
            ),
        )
    }

    /**
     * Only tracks the dropdown impression; no status change happens here. A closed chat offers
     * "restart", and every other status, null included, offers "close".
     */
    val moreOptionHandler = EventBusListener {
        val presenter = this.presenter
        val selectedOption = if (presenter.data.status == "closed") {
            "restart"
        } else {
            "close"
        }
        val params = JsonObject()
        params.addProperty("conversation_id", presenter.data.convId.toString())
        params.addProperty("conversation_type", SubaccountChatTracker.getConversationTypeName(presenter.data.bizId))
        params.addProperty("shopid", presenter.data.shopId ?: 0)
        params.addProperty("conversation_select_option", selectedOption)
        SubaccountChatTracker.track(
            "subacc_chat_window",
            "impression",
            "drop_down_panel",
            "drop_down",
            params,
        )
    }

    /**
     * Reopens the view only when the reopened activity's simple name equals
     * SAToBuyerChatActivity's. Other activities coming back to the front are ignored.
     */
    val activityReopenHandler = EventBusListener { p0 ->
        val activityName = p0.data as String
        val view = presenter.view as ToBuyerChatView
        if (activityName == SAToBuyerChatActivity::class.simpleName) {
            view.onReopen()
        }
    }

    /**
     * Handles the server send result for this chat. The intention is updated from the sent
     * message, the list reloads, and a violation prompt may be shown.
     */
    val sendResultHandler = EventBusListener { p0 ->
        val chatMessage = p0.data as ChatMessage
        // only handle messages of this conversation (same biz & conv id)
        val presenter = this.presenter
        if (chatMessage.isForThisSubAccountChat(presenter.data.convId, presenter.data.bizId)) {
            presenter.data.updateIntention(
                ChatIntention(
                    chatMessage.getItemId(),
                    chatMessage.getShopId(),
                    chatMessage.getOrderId(),
                ),
            )
            // The list is reloaded with true after the intention update, and before the violation
            // dialog.
            presenter.reloadMessages(true)
            // ask whether to still send a message that violates the community policies
            if (chatMessage.getSendStatus() == 5) {
                val view = presenter.view as ToBuyerChatView
                val activity = view.mActivity
                val callback = ToBuyerChatViolationCallback(view, chatMessage)
                // No dialog is built for a finishing activity, so the prompt is skipped while the
                // screen is closing.
                if (!activity.isFinishing) {
                    val title = AppTools.getString(R.string.sp_label_chat_violation_title)
                    val content = TextView(activity)
                    val textie = com.amulyakhare.textie.f.h(
                        activity,
                        R.string.sp_label_chat_violation_description,
                    )
                    val policies = textie.c(R.string.sp_label_shopee_policies).b()
                    policies.c = AppTools.getColor(R.color.complement_blue)
                    val clickable = policies.a as com.amulyakhare.textie.d.b
                    clickable.e = ChatViolationClickListener(activity)
                    clickable.a()
                    textie.g(content)
                    // The dialog's send-anyway and do-not-send buttons go to
                    // ToBuyerChatViolationCallback, which holds the view and the flagged message.
                    DialogUtils.createCustomViewDialog(
                        activity,
                        title,
                        content,
                        false,
                        AppTools.getString(R.string.sp_label_chat_violation_send_anyway),
                        AppTools.getString(R.string.sp_label_chat_violation_do_not_send),
                        callback,
                    ).show()
                }
            }
        }
    }

    /**
     * Resends a failed message using its requestId. A message without a requestId is ignored. The
     * bizId and conversationKey come from cursorHelper, not from the message.
     */
    val resendHandler = EventBusListener { p0 ->
        val chatMessage = p0.data as ChatMessage
        val presenter = this.presenter
        val helper = presenter.cursorHelper
        val requestId = chatMessage.getRequestId() ?: return@EventBusListener
        helper.resendInteractor.execute(
            ResendMessageInteractor.Request(helper.bizId, requestId, helper.conversationKey),
        )
    }

    /**
     * The presenterId on the event is compared with the conversation key. The makeRequest flag
     * passes straight through to the reload.
     */
    val contentChangedHandler = EventBusListener { p0 ->
        val message = p0.data as ContentChangedData
        val presenter = this.presenter
        if (message.presenterId == presenter.currentConversationKey()) {
            // update screen after message content changed
            presenter.reloadMessages(message.makeRequest)
        }
    }

    /**
     * After a delete in this chat the list reloads. If the deleted message was the hint message,
     * the hint is updated with it.
     */
    val messageDeleteSuccessHandler = EventBusListener { p0 ->
        val chatMessage = p0.data as ChatMessage
        val presenter = this.presenter
        if (chatMessage.getBizId() == presenter.data.bizId && chatMessage.getConvId() == presenter.data.convId) {
            presenter.reloadMessages(false)
            if ((presenter.view as ToBuyerChatView).currentHintMessageId == chatMessage.getMessageId()) {
                (presenter.view as ToBuyerChatView).updateHintMessage(
                    chatMessage,
                )
            }
        }
    }

    /**
     * The event carries only a conversation id, so a matching convId reloads this screen
     * regardless of bizId.
     */
    val messageUpdateSuccessHandler = EventBusListener { p0 ->
        val conversationId = p0.data as Long
        presenter.let {
            if (it.data.convId == conversationId) {
                it.reloadMessages(false)
            }
        }
    }

    /**
     * Tapping send closes the option panel.
     */
    val chatSendClickHandler = EventBusListener {
        presenter.let {
            (it.view as ToBuyerChatView).closeOptionPanel()
        }
    }

    /**
     * Hides the text input first, then the keyboard pane's popup.
     */
    val onHideChatPanelHandler = EventBusListener {
        presenter.let {
            val view = it.view as ToBuyerChatView
            view.findViewById<ChatSendView_>(R.id.chatSendView).hideInput()
            view.findViewById<KeyboardPane_>(R.id.keyboardPanel).hidePopup()
        }
    }

    /**
     * Hides the bottom panel, then tracks the close button.
     */
    val panelCloseHandler = EventBusListener {
        presenter.let {
            (it.view as ToBuyerChatView).hideBottomPanel()
            SubaccountChatTracker.trackButtonClick(
                it.data.convId.toString(),
                it.data.bizId,
                it.data.shopId ?: 0,
                "close_button",
            )
        }
    }

    /**
     * The option panel is closed before the keyboard opens, so the panel and the keyboard are not
     * shown together.
     */
    val showKeyboardHandler = EventBusListener {
        presenter.let {
            val view = it.view as ToBuyerChatView
            view.closeOptionPanel()
            AppUtil.showKeyboard(view.findViewById<ChatSendView_>(R.id.chatSendView).editText)
        }
    }

    /**
     * Tracks the plus button, then shows the option panel.
     */
    val moreButtonHandler = EventBusListener {
        presenter.let {
            SubaccountChatTracker.trackButtonClick(
                it.data.convId.toString(),
                it.data.bizId,
                it.data.shopId ?: 0,
                "plus_button",
            )
            (it.view as ToBuyerChatView).showOptionPanel()
        }
    }

    /**
     * Shows an error toast when the text reaches the character limit; the text itself is not
     * changed here.
     */
    val maxCharactersHandler = EventBusListener {
        presenter.let {
            (it.view as ToBuyerChatView).showToast(
                R.string.sp_chat_max_characters_reached,
                R.drawable.ic_notice_error,
            )
        }
    }

    /**
     * Starts a translation retry for one message into its secondary target language.
     */
    val retryTranslationHandler = EventBusListener { p0 ->
        val targetLanguage = p0.data as RetryTargetLang
        presenter.let {
            val messageId = targetLanguage.messageId
            // The id is added before the list refresh, so the message is drawn in its retrying
            // state. retryTranslationResultHandler removes an id from this set when a result with
            // this conversation key arrives.
            it.data.retryingTranslationIds.add(messageId)
            (it.view as ToBuyerChatView).refreshMessageList()
            it.retryInteractor.enqueueRetry(
                it.currentConversationKey(),
                messageId,
                it.data.bizId,
                it.data.convId,
                targetLanguage.secTargetLang,
            )
        }
    }

    /**
     * Handles a message written locally before the server confirms it. On success the messages are
     * added straight to the list view instead of reloading.
     */
    val localSendResultHandler = EventBusListener { p0 ->
        val result = p0.data as LocalSendResult
        presenter.let {
            if (result.conversationKey == it.currentConversationKey()) {
                when (result) {
                    is LocalSendResult.Success -> {
                        // Pending messages are cleared before the new ones are added, so the same
                        // message is not listed twice.
                        it.data.pendingMessages().clear()
                        val chatMessages = result.messages
                        (it.view as ToBuyerChatView).findViewById<ChatMessageListView>(R.id.chatListView)
                            .addMessages(chatMessages)
                    }

                    is LocalSendResult.Failure -> {
                        val err = result.errorRes
                        // An errorRes of 0 means no message to show, so that failure stays silent.
                        if (err != 0) {
                            (it.view as ToBuyerChatView).showToast(err, R.drawable.ic_notice_error)
                        }
                    }
                }
            }
        }
    }

    /**
     * The event data is a Boolean. When it is true the bottom panel hides; when it is false
     * nothing happens.
     */
    val onShowHandler = EventBusListener { p0 ->
        presenter.let {
            if (p0.data as Boolean) {
                (it.view as ToBuyerChatView).hideBottomPanel()
            }
        }
    }

    /**
     * Checks the keyword length, then starts a search. Its result comes back to
     * searchInChatResultHandler.
     */
    val searchTextDoneHandler = EventBusListener { p0 ->
        val keyword = p0.data as String?
        presenter.let {
            // shorter keywords are accepted when the utility allows it
            val minKeywordLen = if (KeywordUtils.allowsShortKeyword(keyword)) 1 else 3
            // A null keyword is always rejected. It gets the same enter-more toast as a keyword
            // that is too short.
            if (keyword == null || keyword.length < minKeywordLen) {
                (it.view as ToBuyerChatView).run {
                    showToast(
                        R.string.sp_search_enter_more_keyword,
                        R.drawable.ic_notice_error,
                    )
                }
                return@EventBusListener
            }
            // Before rendering info has given a conversation id (convId at or below 0), the search
            // is dropped silently, with no toast and no loading.
            if (it.data.convId <= 0L) {
                return@EventBusListener
            }
            // searching and the loading indicator stay on until searchInChatResultHandler gets a
            // result whose conversation key matches.
            it.data.searching = true
            (it.view as ToBuyerChatView).showLoading()
            // The current conversation key goes with the request, and the result handler drops
            // results whose key differs from the one current when they arrive.
            it.searchInteractor.search(
                it.data.bizId,
                it.data.convId,
                keyword,
                null,
                it.currentConversationKey(),
            )
        }
    }
}
