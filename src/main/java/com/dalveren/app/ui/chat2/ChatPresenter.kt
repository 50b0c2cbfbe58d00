/*
 * Drives the chat conversation screen: it keeps the chat's state and turns view actions and
 * lifecycle callbacks into interactor submissions and network requests. Message loading is built
 * around the mainChatIdState window. scrollToMessageId resets the window to a target, loadNewer
 * and loadOlder widen its counts, fetchMessages asks the local loader for that window, and
 * requestMessages builds a server id request from the matching target or cursor. Every send path
 * (text, order, products) first calls sendPendingIntention, so a queued intention goes out ahead
 * of the user's own message. onInit must run before profileActivityPopup or chatBlockHelper is
 * used, because only onInit sets them; pause, resume and destroy register and unregister eventBus
 * and report to the chat SDK.
 */
package com.dalveren.app.ui.chat2

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.RegionConfig
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserAccountStore
import com.dalveren.app.data.viewmodel.ChatBlockInfo
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.domain.interactor.ChatSeenInteractor
import com.dalveren.app.domain.interactor.ChatSessionInteractor
import com.dalveren.app.domain.interactor.ChatSettingsInteractor
import com.dalveren.app.domain.interactor.ChatStatusInteractor
import com.dalveren.app.domain.interactor.ForActionInteractor
import com.dalveren.app.domain.interactor.GetUserInfoInteractor
import com.dalveren.app.domain.interactor.LoadChatMessagesInteractor
import com.dalveren.app.domain.interactor.LoadMoreMessagesInteractor
import com.dalveren.app.domain.interactor.LoadProductsInteractor
import com.dalveren.app.domain.interactor.MarkReadInteractor
import com.dalveren.app.domain.interactor.OrderStatusInteractor
import com.dalveren.app.domain.interactor.RefreshInteractor
import com.dalveren.app.domain.interactor.SendIntentionMessageInteractor
import com.dalveren.app.domain.interactor.offer.MakeOfferInteractor
import com.dalveren.app.domain.interactor.ChatMessageSender
import com.dalveren.app.domain.interactor.AddCartInteractor
import com.dalveren.app.domain.interactor.SendOrderInteractor
import com.dalveren.app.domain.interactor.SendProductsInteractor
import com.dalveren.app.domain.interactor.SendTextMessageInteractor
import com.dalveren.app.domain.interactor.SyncConversationInteractor
import com.dalveren.app.domain.interactor.TradeInteractor
import com.dalveren.app.domain.interactor.cancelorder.CancelOrderInteractor
import com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor
import com.dalveren.app.domain.interactor.chat.ChatBlockStatusInteractor
import com.dalveren.app.domain.interactor.chat.ChatDeleteInteractor
import com.dalveren.app.domain.interactor.chat.ChatFlagInteractor
import com.dalveren.app.domain.interactor.chat.ChatKeywordSearchInteractor
import com.dalveren.app.domain.interactor.chat.ChatMenuInteractor
import com.dalveren.app.domain.interactor.chat.ChatMessageInteractor
import com.dalveren.app.domain.interactor.chat.ChatPinInteractor
import com.dalveren.app.domain.interactor.chat.ChatReportInteractor
import com.dalveren.app.domain.interactor.chat.FetchBlockUserInteractor
import com.dalveren.app.domain.interactor.chat.FetchLivestreamStatusInteractor
import com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor
import com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender
import com.dalveren.app.domain.interactor.newi.ChatSearchInteractor
import com.dalveren.app.domain.interactor.offer.GetOfferListInteractor
import com.dalveren.app.domain.interactor.chat.ChatTypingInteractor
import com.dalveren.app.domain.interactor.chat.ChatUnreadInteractor
import com.dalveren.app.domain.interactor.chat.ConversationSyncInteractor
import com.dalveren.app.domain.interactor.chat.FetchChatUserInteractor
import com.dalveren.app.domain.interactor.chat.NotifyInteractor
import com.dalveren.app.domain.interactor.chat.PresenceInteractor
import com.dalveren.app.domain.interactor.chat.ReplyInteractor
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.network.request.order.GetOrderListRequest
import com.dalveren.app.network.request.order.GetSellerOrderListRequest
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.chat2.block.BlockBroadcastPopup
import com.dalveren.app.ui.chat2.block.ChatBlockHelper
import com.dalveren.app.ui.chat2.loading.MessageLoadingState
import com.dalveren.app.ui.chat2.scroll.ScrollRequest
import com.dalveren.app.ui.chat2.send.ChatShortcutView
import com.dalveren.app.ui.chat2.send.ShortcutItem
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.AppRouter
import com.dalveren.es.R
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.RouteOptions
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData
import com.dalveren.sdk.modules.app.contact.ContactSyncListener
import com.dalveren.sdk.modules.chat.ChatSdkManager

/**
 * Presenter for the chat conversation screen.
 */
class ChatPresenter(
    val searchMessagesInteractor: LoadChatMessagesInteractor,
    val sendTextInteractor: SendTextMessageInteractor,
    var chatInteractor: LoadChatMessagesInteractor,
    val cancelOrderInteractor: ChatSessionInteractor,
    val sendProductsInteractor: MakeOfferInteractor,
    val sendRequestInteractor: SendProductsInteractor,
    val forActionInteractor: ForActionInteractor,
    val sendOrderDetailInteractor: SendOrderInteractor,
    val sendMessageInteractor: ChatMessageSender,
    val resendMessageInteractor: ChatMessageResender,
    val chatPinParam: SendIntentionMessageInteractor,
    val markReadInteractor: MarkReadInteractor,
    val blockInteractor: FetchBlockUserInteractor,
    val chatSettingsParam: ChatSettingsInteractor,
    val mChatMessageInteractor: ChatMessageInteractor,
    val sellerInfoInteractor: GetUserInfoInteractor,
    val chatFlagInteractor: ChatFlagInteractor,
    val chatPinInteractor: ChatPinInteractor,
    var settingConfigStore: SettingConfigStore,
    val loadOlderInteractor: LoadMoreMessagesInteractor,
    val loadNewerInteractor: LoadMoreMessagesInteractor,
    val chatStatusInteractor: ChatStatusInteractor,
    val tradeInteractor: TradeInteractor,
    val chatOfferInteractor: GetOfferListInteractor,
    val cancelOrderInteractorAlt: CancelOrderInteractor,
    val chatSeenInteractor: ChatSeenInteractor,
    val syncConversationInteractor: SyncConversationInteractor,
    val chatTranslateInteractor: RetryTranslationInteractor,
    val orderStatusInteractor: OrderStatusInteractor,
    val chatDraftInteractor: ChatKeywordSearchInteractor,
    val loadProductsInteractor: LoadProductsInteractor,
    val refreshInteractor: RefreshInteractor,
    val chatTypingInteractor: ChatTypingInteractor,
    val mChatSearchInteractor: ChatSearchInteractor,
    val chatBlockStatusInteractor: ChatBlockStatusInteractor,
    val chatBlockDetailInteractor: CheckUserBlockAdsInteractor,
    val chatMenuInteractor: ChatMenuInteractor,
    val chatUnreadInteractor: ChatUnreadInteractor,
    val mChatDeleteInteractor: ChatDeleteInteractor,
    val replyInteractor: ReplyInteractor,
    val chatReportInteractor: ChatReportInteractor,
    val presenceInteractor: PresenceInteractor,
    val conversationSyncInteractor: ConversationSyncInteractor,
    val notifyInteractor: NotifyInteractor,
    val messageSendInteractor: ChatMessageSender,
    val userAccountStore: UserAccountStore,
    val chatDeleteInteractor2: FetchChatUserInteractor,
    val navigationHelper: AppRouter,
    val regionConfig: RegionConfig,
    var tracker: BiTrackerV3,
    val currentUser: UserInfo,
    val featureToggles: FeatureToggleManager,
    val ongoingLivestreamInteractor: AddCartInteractor,
    val blockPopup: BlockBroadcastPopup
) : BasePresenter<ChatView>(), ContactSyncListener, LoadMoreHelper.Listener, ChatShortcutView.ShortcutListener {
    // Only checked for null: onBuyNowClicked does nothing until it is set.
    var productSellerId: Int? = null
    // Required by onBuyNowClicked, which formats it into the inactive-seller toast.
    var lastSeenTime: Int? = null
    var isFetching = false
    // Set by setup and cleared by sendPendingIntention before the send is tried, so each setup
    // leads to at most one attempt.
    var hasPendingIntention = false
    var isShortcutEnabled: Boolean? = null
    // Masking applies only when both this flag and the user's own isMaskedProfile are true; see
    // getDisplayName.
    var maskProfile = false
    // Read by loadMoreSearchResults; while it is null, no further search page is requested.
    var searchInfo: ChatSearchInfo? = null
    var highlightInfo: ChatHighlightInfo? = null
    var quoteHighlightInfo: ChatQuoteHighlightInfo? = null
    var blockInfo: ChatBlockInfo? = null
    var draftMessage: String? = null
    var sourceTitle: String? = null
    var sourceUrl: String? = null
    // Filled by loadShortcutConfig; while it is null, updateShortcuts returns without touching the
    // view.
    var shortcutData: MessageShortcutData? = null
    // Together with a non-null currentUserData, this enables the AskInLive shortcut and the
    // askInLive action.
    var liveSessionId: Long? = null
    // Set by onReplyClicked to the message being answered.
    var replyingMessage: ChatMessage? = null
    // Set by loadOlder and loadNewer; loadMoreIfNeeded closes the matching spinner once the window
    // reports that it is not loading in that direction.
    var pendingLoadOlder = false
    var pendingLoadNewer = false
    // Holds the dialog most recently returned by showProductDialog or onBuyNowClicked; each call
    // replaces the previous reference.
    var pendingBuyNowDialog: Dialog? = null
    // Assigned only in onInit; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var profileActivityPopup: ChatDialogHelper
    var chatBlockHelper: ChatBlockHelper? = null
    // The peer user's id, used as userId or toUserId in nearly every request this presenter makes.
    var mainChatId = 0
    // Passed as source with every outgoing text, order, product and intention message.
    var source = 0
    // Identifies the conversation for keyword search, block status, and the tracking payload of
    // askInLive.
    var conversationId = 0L
    // The chat's biz (0: a plain one-to-one chat) and the shop its intention is about (0: none).
    @JvmField var bizId = 0
    // Derived on each read, so it follows the current intention; with no intention it is 0.
    val shopId: Int get() = intention?.shopId ?: 0
    // Picked images go out through the same sender as every other message of this chat.
    @JvmField val sendImageInteractor: ChatMessageSender = messageSendInteractor
    // The intention captured by setup; sendPendingIntention reads it with !!, which throws inside
    // that method's try block if it is null.
    @JvmField var pendingIntention: ChatIntention? = null
    // sendText dereferences this with !!, so it must be set before any text is sent.
    var intention: ChatIntention? = null
    var currentUserData: UserData? = null
    var isLoadingNewerMsg = false
    var isLoadingOlderMsg = false
    var isUiPaused = false
    // Searched by scrollToMessageId to decide whether a target is already loaded; that method
    // replaces it with an empty list when it must reload.
    var currentMessages: ArrayList<ChatMessage> = ArrayList()
    var isLoadingFromCache = false
    var isLoadingMore = false
    // Copied as is into the JSON built by buildSourceJson.
    var broadcastId: String = ""
    var loadedInitialData = false
    var pendingReadMessageIds: MutableList<Long> = ArrayList()
    // A target of -1 means no window yet: fetchMessages and requestMessages both return early
    // until scrollToMessageId installs a real target.
    var mainChatIdState = MessageLoadingState(-1L)
    // Set before a search page request so that a second call to loadMoreSearchResults does not
    // request the same page again.
    var isLoadingForSearch = false
    var isJumpingToMessage = false
    var isMessageSending = false
    var uiHandler = Handler(Looper.getMainLooper())
    var isChatDetailModel = true
    var matchedMessageIds = HashSet<Long>()
    // onResume posts its tracker and its delayed fetch here; onDestroy removes every callback and
    // message queued on it.
    var mainHandler = Handler(Looper.getMainLooper())
    // The pending bulk load; scrollToMessageId cancels and replaces it, and onDestroy removes it
    // from the ThreadHelper handler.
    var scrollTask = LoadMoreTask()
    val eventBus: EventBusHandle = ChatEventHandler(this)
    val pageTracker = ChatPageTracker(tracker)
    // The presenter's hash code, sent with every local load in fetchMessages as its tag.
    var requestTag: Long = hashCode().toLong()
    /** Tracks the list's impressions and the block toggle; ChatView hands it the list. */
    val chatTrackerHelper = BlockBroadcastTracker(tracker)
    // What the screen was opened with; ChatView copies them here before the first load.
    var mSecondaryId = 0
    var mNeedsSetup = false
    var mSecondaryIntention: String? = null
    var mGenericIntention: ChatIntention? = null
    var mSecondaryFlag = false
    var mFirstExtra: String? = null
    var mSecondExtra: String? = null
    var mIntentSource: String? = null

    /** The chat was opened to send its intention: it is queued to go out as the chat starts. */
    fun setup() {
        // Only the reference is captured, so reassigning intention later does not change what is
        // queued.
        pendingIntention = intention
        hasPendingIntention = true
    }

    // Each interactor gets the peer id as its userId before execute, because execute works from
    // the fields already set on the interactor.
    fun resetUnread() {
        loadProductsInteractor.userId = mainChatId
        loadProductsInteractor.execute()
        syncConversationInteractor.userId = mainChatId
        syncConversationInteractor.execute()
    }

    // Asks the local loader for the window around the target, spanning newerCount messages on one
    // side and olderCount on the other; isInitial is passed through unchanged.
    fun fetchMessages(isInitial: Boolean) {
        val state = mainChatIdState
        val targetMessageId = state.targetMessageId
        if (targetMessageId == -1L)
            return
        searchMessagesInteractor.submit(LoadChatMessagesInteractor.Data(mainChatId, targetMessageId,
                state.newerCount, state.olderCount,
                requestTag, isInitial))
    }

    fun refreshChatStatus() {
        chatSeenInteractor.userId = mainChatId
        chatSeenInteractor.execute()
    }

    // Centers the target, clears any earlier state and also asks the server for ids around it.
    fun scrollToMessage(messageId: Long) {
        this.scrollToMessageId(messageId, ScrollRequest.ScrollAlignment.Center, true, true)
    }

    // If the message is already in currentMessages, the list is rebound and scrolled at once.
    // Otherwise the window is rebuilt around the target and the scroll is left pending. Id 0
    // always takes the reload path.
    fun scrollToMessageId(messageId: Long, position: ScrollRequest.ScrollAlignment, clear: Boolean,
                          loadMore: Boolean) {
        val isLoaded = if (messageId == 0L) false else this.currentMessages.any { it.messageId == messageId }
        if (!isLoaded) {
            // Finds the first message, in list order, whose id is above 0; messages with ids of 0
            // or less are skipped when choosing the direction.
            var firstServerMessageId = -1L
            for (message in currentMessages) {
                if (message.messageId > 0L) {
                    firstServerMessageId = message.messageId
                    break
                }
            }

            // For example, with a first server id of 500, target 700 gives FROM_LAST and target
            // 300 gives FROM_FIRST; a list with no positive ids gives NONE.
            val loadType = if (firstServerMessageId > 0L) {
                if (messageId > firstServerMessageId) ScrollRequest.ScrollStyle.FROM_LAST
                else ScrollRequest.ScrollStyle.FROM_FIRST
            } else {
                ScrollRequest.ScrollStyle.NONE
            }

            // Installing a fresh window and an empty list discards the old counts and cursors.
            // Newer loading is disabled for target 0, which requestMessages treats as loading only
            // older ids.
            this.mainChatIdState = MessageLoadingState(messageId)
            this.currentMessages = ArrayList()
            this.view.setLoadNewerMessageEnabled(messageId != 0L)
            this.view.setLoadOlderMessageEnabled(true)
            // Both loading views are removed so that no spinner from the old window stays on
            // screen.
            val loadMoreHelper = view.loadMoreHelper
            val footerView = loadMoreHelper.footerView
            if (footerView != null) {
                loadMoreHelper.removeLoadingView(footerView)
            }
            val headerView = loadMoreHelper.headerView
            if (headerView != null) {
                loadMoreHelper.removeLoadingView(headerView)
            }

            // The cancelled flag makes a copy already posted skip its run, so it cannot request
            // messages for the old window.
            scrollTask.cancelled = true
            scrollTask = LoadMoreTask()

            // The server request goes out before the local fetch; both read the new window that
            // was just installed.
            if (loadMore) {
                this.requestMessages(GetChatMsgidRequest.Direction.NEWER_AND_OLDER, 20)
            }

            this.fetchMessages(true)
            // The scroll is stored on the view rather than done now, because the list was just
            // emptied and the target row is not there yet.
            view.pendingScroll = ScrollRequest.ScrollToPosition(messageId, clear, loadType, position)
            return
        }
        // Already-loaded path: old highlights are cleared and the current list is rebound before
        // the direct scroll.
        view.highlighter.clear()
        view.setListData(this.currentMessages)
        this.view.scrollToMessage(messageId, position, clear)
    }

    // An index of 0 goes to the older-messages loader; any other index goes to the newer-messages
    // loader, with the same flags for both.
    fun loadMoreMessages(lastMessageIndex: Int, lastMessageId: Int, isInitial: Boolean) {
        if (lastMessageIndex == 0) {
            loadOlderInteractor.submit(LoadMoreMessagesInteractor.Data(lastMessageIndex, lastMessageId, true, isInitial, true))
        } else {
            loadNewerInteractor.submit(LoadMoreMessagesInteractor.Data(lastMessageIndex, lastMessageId, true, isInitial, true))
        }
    }

    /** Opens the page of the user with this id. */
    fun openUserProfile(userId: Int) {
        navigationHelper.openUserShop(userId)
    }

    // Asks for the peer's chat user, for user info on both the peer and the current user, and for
    // the peer's presence.
    fun loadChatData() {
        GetUserInfoRequest().setUserIds(listOf(mainChatId, currentUser.userId))
        chatDeleteInteractor2.submit(FetchChatUserInteractor.Data(mainChatId))
        sellerInfoInteractor
                .submit(GetUserInfoInteractor.UserInfoRequest(listOf(mainChatId, currentUser.userId)))
        presenceInteractor
                .submit(PresenceInteractor.Data(mainChatId))
    }

    // For example, with mainChatId 42 and sourceTransId 3, the result holds broadcastId,
    // "sellerId": 42 and "source": 3.
    fun buildSourceJson(sourceTransId: Int): JsonObject {
        val sellerId = this.mainChatId
        val json = JsonObject()
        json.addProperty("broadcastId", this.broadcastId)
        json.addProperty("sellerId", sellerId)
        json.addProperty("source", sourceTransId)
        return json
    }

    // Returns the masked name only when both masking flags are on; in every other case it returns
    // the plain userName.
    fun getDisplayName(userData: UserData): String? {
        if (maskProfile && userData.isMaskedProfile) {
            return userData.maskedUsername
        }
        return userData.userName
    }

    // Closes only the spinners that were requested and whose direction has finished loading.
    fun loadMoreIfNeeded() {
        if (pendingLoadOlder && !mainChatIdState.isLoadingOlder) {
            view.finishLoadOlder()
        }
        if (pendingLoadNewer && !mainChatIdState.isLoadingNewer) {
            view.finishLoadNewer()
        }
    }

    // Returns whether the window has reached the newest message, not whether a newer load is
    // running.
    fun isLoadingNewer(): Boolean {
        return mainChatIdState.isNewestReached()
    }

    // Returns true only when a search page request was actually sent. Outside search mode, with no
    // more results, while a page is loading, or with no loaded messages or matches, it returns
    // false.
    fun loadMoreSearchResults(): Boolean {
        if (view.isSearchMode) {
            val info = searchInfo
            if (info != null && info.hasMore && !isLoadingForSearch && currentMessages.size != 0 &&
                    info.matchedMessageIds.size != 0) {
                // For example, with matches [120, 340] and a last loaded message of 500, 340 < 500
                // returns false; with a last loaded message of 300, the page at info.nextOffset is
                // requested.
                val lastMatchedId = info.matchedMessageIds[info.matchedMessageIds.size - 1]
                val lastMessageId = currentMessages[currentMessages.size - 1].messageId
                // The next search page is only needed once the last match is loaded
                if (lastMatchedId < lastMessageId) {
                    return false
                }
                isLoadingForSearch = true
                view.showLoading()
                // The presenter's hashCode is passed as the tag of this search.
                chatDraftInteractor.search(conversationId, info.keyword, info.nextOffset, hashCode())
                return true
            }
        }
        return false
    }

    fun showProductDialog(detail: CplItemDetail) {
        // The offer sheet is built for the peer and the item, and the dialog it returns is kept in
        // pendingBuyNowDialog.
        pendingBuyNowDialog = profileActivityPopup.showOfferSheetWithTracking(sendProductsInteractor, mainChatId, detail, null, null, null)
    }

    fun onBuyNowClicked(productShopPair: Pair<CplItemDetail, Long>) {
        val userData = currentUserData
        val lastSeen = lastSeenTime
        // Nothing happens unless the user data, the seller id and the last-seen time are all
        // known.
        if (userData != null && productSellerId != null && lastSeen != null) {
            var buyNowTracker: ProductMessageParams? = null
            val item = productShopPair.first
            // Tracking runs only when the pair has an item; the dialog path still runs with a null
            // tracker when it does not.
            if (item != null) {
                buyNowTracker = ProductMessageParams(ProductMessageParams.Style.PRODUCT_BANNER,
                        ItemOfferEvent(item.shopId.toLong(), item.id), productShopPair.second,
                        conversationId, sourceTitle, sourceUrl)
                ChatTracker.trackBuyNowClick("product_banner", "buy_now", buyNowTracker)
            }

            // For an active seller, the cart or dialog flow runs; otherwise a toast shows the
            // last-seen time, formatted with the configured inactiveCeilingDays.
            if (userData.isUserActive) {
                pendingBuyNowDialog = profileActivityPopup.addToCartOrShowDialog(mainChatId, productShopPair.first,
                        buyNowTracker, ongoingLivestreamInteractor)
            } else {
                this.view.showToast(AppTools.getString(R.string.sp_inactive_hint,
                        UserData.formatLastSeenTime(lastSeen,
                                settingConfigStore.inactiveCeilingDays)))
            }
        }
    }

    fun onReplyClicked(message: ChatMessage) {
        ChatTracker.trackAction("click", targetType = "hold_message_option_reply_button",
                data = ChatTracker.buildMessageData(message))
        replyingMessage = message
        // The message is kept as replyingMessage, and its id is submitted with true to the sync
        // interactor.
        conversationSyncInteractor.submit(ConversationSyncInteractor.Data(message.messageId, true))
    }

    fun sendText(content: String) {
        // A queued intention is sent first, so it comes before this text.
        sendPendingIntention()
        val sellerId = mainChatId
        val actualIntention = intention!!
        val curSource = source

        // The shared interactor is reused for every send, so each field is overwritten here before
        // execute, including the quote taken from the view.
        sendTextInteractor.quoteMessage = view.quoteMsg
        sendTextInteractor.text = content
        sendTextInteractor.messageId = 0L
        sendTextInteractor.itemId = actualIntention.itemId
        sendTextInteractor.shopId = actualIntention.shopId
        sendTextInteractor.orderId = actualIntention.orderId
        sendTextInteractor.toUserId = sellerId
        sendTextInteractor.source = curSource
        sendTextInteractor.execute()
        // The reply bar is hidden once the send has been handed off.
        view.hideReply()
    }

    fun requestOrder(orderIdV2: Int, id: Int) {
        // The seller's list filtered by the buyer (orderIdV2) takes precedence over the buyer's list
        // filtered by the shop (id); when both ids are 0 or less no request is sent.
        if (orderIdV2 > 0) {
            val getSellerOrderList = GetSellerOrderListRequest()
            // The request is registered with the manager before its fields are set and it is sent.
            NetworkRequestManager.getInstance().putRequest(getSellerOrderList)
            getSellerOrderList.type = 6
            getSellerOrderList.filterUserId = orderIdV2
            getSellerOrderList.offset = 0
            // Offset 0 and limit 1 ask for only the first order in the list.
            getSellerOrderList.limit = 1
            getSellerOrderList.send()
        } else if (id > 0) {
            val getOrderList = GetOrderListRequest()
            NetworkRequestManager.getInstance().putRequest(getOrderList)
            getOrderList.type = 6
            getOrderList.filterShopId = id
            getOrderList.offset = 0
            getOrderList.limit = 1
            getOrderList.send()
        }
    }

    // Builds a server id request from the current window. It does nothing when no target is set,
    // and it adds the request's id to the window's requestIds.
    fun requestMessages(loadType: GetChatMsgidRequest.Direction, messageCount: Int) {
        if (mainChatIdState.targetMessageId == -1L) {
            return
        }
        val getChatMsg = GetChatMsgidRequest()
        val msgState = mainChatIdState
        msgState.requestIds.add(getChatMsg.requestId.asString())
        // Branches follow the declaration order of the load types
        when (loadType.ordinal) {
            0 -> {
                val targetMessageId = mainChatIdState.targetMessageId
                // A target of 0 is turned into an older-only request from 0, whatever direction
                // was asked for.
                if (targetMessageId == 0L) {
                    getChatMsg.initByUser(mainChatId, targetMessageId, GetChatMsgidRequest.Direction.OLDER_ONLY, messageCount)
                } else {
                    getChatMsg.initByUser(mainChatId, targetMessageId, loadType, messageCount)
                }
            }
            1 -> {
                // A cursor that is not AtMessage falls back to message id 0.
                val cursor = mainChatIdState.newerCursor as? MessageLoadingState.Cursor.AtMessage
                getChatMsg.initByUser(mainChatId, cursor?.messageId ?: 0L, loadType, messageCount)
            }
            2 -> {
                val cursor = mainChatIdState.olderCursor as? MessageLoadingState.Cursor.AtMessage
                getChatMsg.initByUser(mainChatId, cursor?.messageId ?: 0L, loadType, messageCount)
            }
        }
    }

    fun sendOrder(orderDetail: OrderDetail) {
        // A queued intention goes out before the order message.
        sendPendingIntention()
        sendOrderDetailInteractor.messageId = 0L
        sendOrderDetailInteractor.orderDetail = orderDetail
        sendOrderDetailInteractor.toUserId = mainChatId
        sendOrderDetailInteractor.source = source
        sendOrderDetailInteractor.execute()
    }

    /** One product picked for the chat goes out as its product message. */
    fun sendProduct(product: CplItemDetail) {
        sendProducts(listOf(product))
    }

    // Every product in the list goes out in one execute of the shared interactor.
    fun sendProducts(productIds: List<CplItemDetail>) {
        sendPendingIntention()
        sendRequestInteractor.messageId = 0L
        sendRequestInteractor.products = productIds
        sendRequestInteractor.toUserId = mainChatId
        sendRequestInteractor.source = source
        sendRequestInteractor.execute()
    }

    fun sendPendingIntention() {
        // The flag is cleared before the attempt, so a failed send is not tried again on the next
        // message.
        if (hasPendingIntention) {
            hasPendingIntention = false
            try {
                val messageJson = pendingIntention!!.messageJson
                val actionType = pendingIntention!!.messageType
                // The parser registered for the intention's message type turns its JSON into the
                // payload; a null pendingIntention, a missing registration or a parse failure all
                // end in the catch.
                val itemJsonType = ChatSdkManager.getInstance().messageRegistry.get(actionType)
                chatPinParam.send(0L, mainChatId, intention, actionType,
                        itemJsonType.parser.parse(messageJson), source)
            } catch (t: Exception) {
                // A pending intention that cannot be sent is dropped
            }
        }
    }

    fun updateShortcuts() {
        val config = shortcutData ?: return
        val canAskInLive = currentUserData != null && liveSessionId != null
        // Order is fixed: AskInLive first when allowed, then each stored text, then Settings. For
        // example, with a live session and texts "a" and "b", the list is [AskInLive, a, b,
        // Settings].
        val actions = ArrayList<ShortcutItem>()
        if (canAskInLive) {
            actions.add(ShortcutItem.AskInLive)
        }
        for (action in config.nonEmptyStrings) {
            actions.add(ShortcutItem.Text(action))
        }
        actions.add(ShortcutItem.Settings)
        val chatView = view
        // With the option off, the row is hidden and the list built above is not applied.
        if (config.isOptionOn) {
            chatView.shortcutView.visibility = View.VISIBLE
            chatView.shortcutView.setShortcutList(actions)
            chatView.shortcutView.setShortcutListener(chatView.shortcutListener)
        } else {
            chatView.shortcutView.visibility = View.GONE
        }
    }

    /** Shows the message shortcuts the user has stored. */
    fun loadShortcutConfig() {
        // The call is synchronous; any result that is not Success leaves shortcutData and the row
        // unchanged.
        val result = ShopeeApplication.get().appComponent.getMessageShortcutApi().getShortcuts()
        if (result is Result2.Success) {
            shortcutData = result.data
            updateShortcuts()
        }
    }

    // While more can be loaded, the newer span grows by 20 (for example, from 20 to 40) unless the
    // newest message is already reached. The local window is then fetched again, 20 newer ids are
    // requested, and the spinner is marked pending.
    override fun loadNewer() {
        if (mainChatIdState.canLoadNewer()) {
            val a = mainChatIdState
            if (!a.isNewestReached()) {
                a.newerCount += 20
            }
            fetchMessages(true)
            requestMessages(GetChatMsgidRequest.Direction.NEWER_ONLY, 20)
            pendingLoadNewer = true
        } else {
            view.finishLoadNewer()
        }
    }

    // Same steps as loadNewer, but on the older side; when nothing more can load, the spinner is
    // closed at once.
    override fun loadOlder() {
        if (mainChatIdState.canLoadOlder()) {
            val a = mainChatIdState
            if (!a.isOldestReached()) {
                a.olderCount += 20
            }
            fetchMessages(true)
            requestMessages(GetChatMsgidRequest.Direction.OLDER_ONLY,
                    NUMBER_OF_MESSAGE_PER_REQUEST)
            pendingLoadOlder = true
        } else {
            view.finishLoadOlder()
        }
    }

    override fun openShortcutSettings() {
        navigationHelper.navigator.navigateTo(navigationHelper.activity,
                NavigationPath.ofPath("n/CHAT_MESSAGE_SHORTCUTS_SETTINGS"))
        ChatTracker.trackShortcutEdit(true)
    }

    // Text is inserted only while the input is not locked, and the cursor is moved to the end; the
    // shortcut use is tracked either way.
    override fun onShortcutClick(shortcutText: String) {
        val chatView = view
        if (!chatView.isInputLocked) {
            chatView.inputBar.insertText(shortcutText)
            chatView.inputBar.insertText("")
            chatView.inputBar.editText.run { requestFocus(); setSelection(length()) }
        }
        ChatTracker.trackShortcutEdit(false)
    }

    // Both the user data and the live session id must be known; the click is tracked before the
    // stream is opened.
    override fun askInLive() {
        val userData = currentUserData
        val sessionId = liveSessionId
        if (userData != null && sessionId != null) {
            val json = JsonObject()
            json.addProperty("conversation_id", conversationId)
            json.addProperty("streamer_id", userData.userId)
            json.addProperty("shopid", currentUser.shopId)
            json.addProperty("ls_session_id", sessionId)
            ChatTracker.trackAction("click", targetType = "ask_in_live", data = json)
            view.openLiveStream(sessionId)
        }
    }

    override fun onSyncContactError(error: String?) {
        AppLogger.error(error)
    }

    // After a contact sync, the window is fetched again with isInitial false and the seen status
    // is refreshed.
    override fun onSyncContactSuccess() {
        fetchMessages(false)
        refreshChatStatus()
    }

    // Closes the chat session, drops every event subscription, and removes the pending bulk load
    // and every queued main-handler task, so none of them runs after destroy.
    override fun onDestroy() {
        cancelOrderInteractor.onChatClosed(mainChatId)
        eventBus.unregister()
        ChatSdkManager.getInstance().lifecycle.onChatDestroyed(view.context)
        ThreadHelper.getInstance().handler.removeCallbacks(scrollTask)
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        // Only UI subscriptions are dropped here; onResume registers them again.
        isUiPaused = true
        eventBus.unregisterUI()
        AppUtil.hideKeyboard(view.context)
        ChatSdkManager.getInstance().lifecycle.onChatPaused(view.context)
    }

    override fun onInit() {
        val context = view.context
        // The view must implement ChatBlockHelper.BlockView and also be a View, or these casts
        // throw.
        chatBlockHelper = ChatBlockHelper(context, view as ChatBlockHelper.BlockView,
                chatMenuInteractor, mChatDeleteInteractor)
        profileActivityPopup = ChatDialogHelper(view as View, navigationHelper, settingConfigStore)
        eventBus.register()
        if (featureToggles.isEnabled("f024f3713c7171b66a222db6c7510d5a3c457cbd945f9b1229b61b123dd7d6cd", null)) {
            val store = userAccountStore
            // abs means a stored time in the future also counts as fresh while it is within one
            // day.
            val elapsed = Math.abs(System.currentTimeMillis() - store.lastFetchTime.get())
            var isCacheValid = false
            // Cached data older than one day is fetched again
            if (elapsed <= 86400000) {
                val cachedData = store.cachedData
                if (cachedData.dataStore.contains(cachedData.key)) {
                    val value = store.cachedData.get()
                    if (!value.isNullOrEmpty()) {
                        val cachedFlag = store.cachedFlag
                        if (cachedFlag.dataStore.contains(cachedFlag.key)) {
                            isCacheValid = true
                        }
                    }
                }
            }
            if (!isCacheValid) {
                notifyInteractor.submit(NotifyInteractor.Data())
            }
        }
    }

    override fun onResume() {
        isUiPaused = false
        eventBus.registerUI()
        ChatSdkManager.getInstance().lifecycle.onChatResumed(view.context)
        // Each time the chat is shown, its page view is tracked.
        mainHandler.post(ChatWindowTracker(this))
        // Each resume also refetches the window after 1000 ms; onDestroy clears the task if it has
        // not run yet.
        mainHandler.postDelayed({ fetchMessages(false) }, 1000L)
    }

    // Only disables loading at the ends that have been reached; it never turns loading back on.
    fun resetLoadingFlags() {
        if (mainChatIdState.isNewestReached()) {
            view.setLoadNewerMessageEnabled(false)
        }

        if (mainChatIdState.isOldestReached()) {
            view.setLoadOlderMessageEnabled(false)
        }
    }

    fun sendForAction(action: ChatBlockStatusInteractor.ForAction) {
        view.showLoading()
        // Shows loading and submits the action with the conversation id as a string.
        chatBlockStatusInteractor.submit(ChatBlockStatusInteractor.Data("$conversationId", action))
    }

    fun loadInitialState() {
        refreshInteractor.userId = mainChatId
        refreshInteractor.execute()
        // Unread state is requested twice for the peer, once with false and once with true.
        chatUnreadInteractor
                .submit(ChatUnreadInteractor.Data(mainChatId, false))
        chatUnreadInteractor
                .submit(ChatUnreadInteractor.Data(mainChatId, true))
        chatBlockDetailInteractor
                .submit(CheckUserBlockAdsInteractor.CheckUserBlockAdsParams(listOf(mainChatId)))
        sendBlockRequest()
    }

    fun sendBlockRequest() {
        // Asks for the peer's block state with false as the second flag.
        blockInteractor.submit(FetchBlockUserInteractor.FetchBlockUserParams(mainChatId, false))
    }

    // A posted bulk load that requests both directions unless it has been cancelled.
    inner class LoadMoreTask(var cancelled: Boolean = false) : Runnable {
        override fun run() {
            if (!cancelled) {
                val state = mainChatIdState
                // For example, a newerCount of 40 and an olderCount of 20 request 40 ids.
                val messageCount = Math.max(state.newerCount, state.olderCount)
                requestMessages(GetChatMsgidRequest.Direction.NEWER_AND_OLDER, messageCount)
            }
        }
    }

    companion object {
        /**
         * The page size loadOlder asks for; loadNewer uses the same 20 as a literal.
         */
        private val NUMBER_OF_MESSAGE_PER_REQUEST = 20
    }
}
