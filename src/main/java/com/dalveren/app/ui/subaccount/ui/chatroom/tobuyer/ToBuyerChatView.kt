/*
 * Shows one chat conversation with a buyer: the message list, the input bar with its keyboard
 * pane, search navigation, an offer dialog, and an action bar whose menu events reach the UI event
 * bus. Construction injects every lateinit dependency from the context's ChatComponent.
 * onFinishInflate then hands the view to the presenter, wires the list, adapter and keyboard
 * callbacks, and starts loading according to the kind of chatIdentity. The update and show methods
 * redraw the screen from the presenter's data, read here through chatInfoLazy, so that data must
 * be changed before they are called. On each list update, beforeMessagesUpdate sets translation
 * and highlight state and afterMessagesUpdate sends card impressions.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.apm.network.tcp.AppUtil.getImpressionPosition
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.application.CrashReporter
import com.dalveren.app.data.store.DebugPrefStore
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.domain.interactor.chat.ChatTranslationInteractor
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageHighlightInfo
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.mediasdk.MediaSdkObserver
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.actionbar.ActionDropDown
import com.dalveren.app.ui.actionbar.setDropDown
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatSource
import com.dalveren.app.ui.chat.cell.ChatMessageProcessor
import com.dalveren.app.ui.chat2.ChatSearchNavigationView
import com.dalveren.app.ui.chat2.KeyboardPane_
import com.dalveren.app.ui.chat2.KeyboardPopupLayout
import com.dalveren.app.ui.chat2.send.ChatSendView_
import com.dalveren.app.ui.common.ActionBarIconView
import com.dalveren.app.ui.common.AvatarView
import com.dalveren.app.ui.common.CommonUiHelper
import com.dalveren.app.ui.common.NoticeView_
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferPopupData
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ChatOfferCell
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatRoomInfoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.RenderingInfoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendOrderInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendProductsInteractor
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPopupView
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPopupView2
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageCursor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListPresenter
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatListListener
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.app.web.protocol.RightItemMessage
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.es.R
import java.util.Locale
import javax.inject.Inject

/**
 * The constructor values stay fixed for the view's life. In onFinishInflate, the kind of
 * chatIdentity decides whether stored messages load at once or the conversation is requested
 * first.
 */
open class ToBuyerChatView(
    context: Context,
    val bizId: Int,
    val chatIdentity: BuyerChatIdentity,
    val intention: ChatIntention,
    val jumpType: ChatSource,
    val highlightKeywordMessage: String?,
    val entryPoint: Int
) : FrameLayout(context), KeyboardPopupLayout.KeyboardCallback, ChatListListener<ChatMessage> {

    /**
     * Created on the first findCachedViewById call and keyed by view id; the shown code never
     * clears it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    @Inject
    lateinit var mScope: ActivityUtil

    /**
     * Holds the shared chat data, the message list, the sender and the interactors this view
     * starts.
     */
    @Inject
    lateinit var mPresenter: ToBuyerChatPresenter

    @Inject
    lateinit var forbiddenZoneStore: DebugPrefStore

    @Inject
    lateinit var mProgress: CommonUiHelper

    @Inject
    lateinit var mActionBar: ActionBarDelegate

    @Inject
    lateinit var mUserInfo: UserInfo

    @Inject
    lateinit var mFabricClient: CrashReporter

    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var actionFactory: ActionFactory

    @Inject
    lateinit var activityResultParser: ActivityResultParser

    @Inject
    lateinit var navigator: AppRouter

    /**
     * Id of the message the unread hint points to. updateHintMessage sets it when the hint
     * appears, and hideUnreadHint puts it back to 0.
     */
    var currentHintMessageId: Long = 0L

    /**
     * Read from the search navigation view on every access; nothing is stored here.
     */
    val currentSearchIndex: Int
        get() = searchNavigationView.searchIndex

    /**
     * Read from the presenter once, on first access. If mPresenter.data is later replaced with
     * another object, this view keeps the first one.
     */
    private val chatInfoLazy by lazy {
        mPresenter.data
    }

    /**
     * Its shouldSendTracking map decides, in trackVisibleItems, which positions still owe an
     * impression.
     */
    private val adapter: ToBuyerChatAdapter = ToBuyerChatAdapter(ChatRenderRegistry())

    /** The room's messages as the list reads them: the stored messages of the conversation. */
    val dataSource = ToBuyerMessageDataSource(MessageStore(), bizId)

    /**
     * Must run before any lateinit field is read. The context has to implement ComponentProvider
     * and return a ChatComponent; otherwise a cast throws and the view cannot be built.
     */
    init {
        val component = (context as ComponentProvider).getComponent()
        (component as ChatComponent).inject(this)
    }

    /**
     * Runs once the layout is inflated (SAToBuyerChatView_): the presenter takes this view, the
     * list draws through the adapter and reports its updates here, and the list's scrolling and
     * the keyboard pane reach this view.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        // The view is handed over first; showSearchBar later casts presenter.view back to this
        // class.
        mPresenter.takeView(this)
        // No conversation answer carries a session of its own: the room sends in the signed-in
        // account's session, its login token.
        mPresenter.data.sessionKey = mUserInfo.token
        chatListView.adapter = adapter
        chatListView.listener = this
        chatListView.scrollCallbacks.add(ChatScrollListener(this))
        keyboardPanel.setKeyboardCallback(this)
        // The room hears the input bar's add icon (MORE_BTN opens its option panel), so it shows it.
        chatSendView.addIcon.visibility = View.VISIBLE
        // A known conversation shows its stored messages from the newest and asks the server for
        // its newest message ids, its texts' translations and its shop and buyer. A chat of a shop
        // with a buyer asks the server for its conversation first (the rendering info).
        mScope.registerPresenter(mPresenter)
        // The cursor starts at 0 and is kept as the list's chatCursor for reloadMessages. It is
        // created for both identity kinds, but only a known conversation loads through it here.
        val listPresenter = ChatMessageListPresenter(chatListView, dataSource, ChatMessageCursor(0L))
        chatListView.chatCursor = listPresenter
        (chatIdentity as? BuyerChatIdentity.ConversationChatIdentity)?.let {
            // The conversation id and bizId reach the data source, the presenter's data and the
            // cursor helper before load runs. The conversation key is read only after bizId and
            // convId are in the presenter's data.
            dataSource.convId = it.conversationId
            mPresenter.data.bizId = bizId
            mPresenter.data.convId = it.conversationId
            mPresenter.cursorHelper.bizId = bizId
            mPresenter.cursorHelper.convId = it.conversationId
            mPresenter.cursorHelper.conversationKey = mPresenter.currentConversationKey()
            listPresenter.load(true)
            // After the stored messages load, one OLDER_ONLY sync is requested, sized by the
            // cursor's globalPageSize.
            listPresenter.sync(SyncType.OLDER_ONLY, listPresenter.cursor.globalPageSize)
            mPresenter.translationInteractor.execute(ChatTranslationInteractor.Request(bizId, it.conversationId))
            mPresenter.roomInfoInteractor.execute(
                ChatRoomInfoInteractor.Request(bizId, it.conversationId, mPresenter.currentConversationKey())
            )
        }
        (chatIdentity as? BuyerChatIdentity.ShopBuyerChatIdentity)?.let {
            // No convId is set on this path. While the data's convId is not above 0,
            // updateBottomBar keeps sending off and updateActionBar shows only a greyed icon.
            mPresenter.data.bizId = bizId
            mPresenter.renderingInfoInteractor.execute(
                RenderingInfoInteractor.Request(bizId, it.shopId, it.buyerUserId, mPresenter.currentConversationKey())
            )
        }
    }

    // cached view lookups
    private val hintText: TextView
        get() = findCachedViewById(R.id.hintText) as TextView

    /**
     * Like every getter here, the cast fails if the id is absent, so these may be read only after
     * inflation has added the child views.
     */
    private val chatSendView: ChatSendView_
        get() = findCachedViewById(R.id.chatSendView) as ChatSendView_

    private val chatInputSection: FrameLayout
        get() = findCachedViewById(R.id.chatInputSection) as FrameLayout

    private val searchNavigationView: ChatSearchNavigationView
        get() = findCachedViewById(R.id.searchNavigationView) as ChatSearchNavigationView

    private val restartConvOverlayContainer: LinearLayout
        get() = findCachedViewById(R.id.restartConvOverlayContainer) as LinearLayout

    private val noticeViewSearchNeedMoreCharacter: NoticeView_
        get() = findCachedViewById(R.id.noticeViewSearchNeedMoreCharacter) as NoticeView_

    private val keyboardPanel: KeyboardPane_
        get() = findCachedViewById(R.id.keyboardPanel) as KeyboardPane_

    private val chatListView: ChatMessageListView
        get() = findCachedViewById(R.id.chatListView) as ChatMessageListView

    fun findCachedViewById(id: Int): View? {
        // A null result is stored but counts as a miss: the next call for that id searches the
        // tree again, so only views that were found get reused.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }

    fun hideUnreadHint() {
        // Acts only while the hint is visible; clearing the id keeps it paired with the hint's
        // visibility.
        if (hintText.visibility == View.VISIBLE) {
            hintText.visibility = View.GONE
            currentHintMessageId = 0L
        }
    }

    fun updateBottomBar() {
        // A banned or deleted user gets an inert input bar: the field can't take focus, the emoji
        // and add icons lose their click handlers and turn grey, and the hint explains why. The
        // send button is not touched on this path.
        if (chatInfoLazy.isBannedOrDeleted) {
            chatSendView.editText.apply {
                isFocusable = false
                setOnClickListener(null)
            }
            chatSendView.emojiIcon.apply {
                setOnClickListener(null)
                setColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.disable))
            }
            chatSendView.addIcon.apply {
                setOnClickListener(null)
                setColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.disable))
            }
            chatSendView.editText.hint = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_user_banned_or_deleted)
        } else {
            // Sending needs all three conditions. Example: status "activated", a token set and
            // convId 12 enable it; the same with convId 0 disables it.
            chatSendView.setSendEnabled(
                chatInfoLazy.status == "activated" && !chatInfoLazy.sessionKey.isNullOrEmpty() && chatInfoLazy.convId > 0
            )
        }

        // The input row hides in search mode or when the status is "closed". Any other status,
        // banned included, keeps it visible in the state set above.
        chatInputSection.visibility = if (chatInfoLazy.isSearchMode || chatInfoLazy.status == "closed") View.GONE else View.VISIBLE
        searchNavigationView.visibility = if (chatInfoLazy.isSearchMode) View.VISIBLE else View.GONE
    }

    fun updateConversationStatus(status: String?) {
        // Only the exact status "closed" shows the overlay; any other value, null included, hides
        // it.
        if (status == "closed") {
            AppUtil.hideKeyboard(context)
            val isVisible = restartConvOverlayContainer.visibility == View.VISIBLE
            // The impression is tracked only when the overlay goes from hidden to visible, so
            // repeated "closed" updates while it is showing track it once.
            if (!isVisible) {
                restartConvOverlayContainer.visibility = View.VISIBLE
                val conversationId = chatInfoLazy.convId.toString()
                val shopId = chatInfoLazy.shopId ?: 0
                val params = JsonObject()
                params.addProperty("conversation_id", conversationId)
                params.addProperty("conversation_type", SubaccountChatTracker.getConversationTypeName(chatInfoLazy.conversationType))
                params.addProperty("shopid", shopId)
                SubaccountChatTracker.trackAction(
                    "subacc_chat_window", "impression",
                    targetType = "restart_conversation", data = params
                )
            }
        } else {
            restartConvOverlayContainer.visibility = View.GONE
        }
    }

    fun updateSearchResult(index: Int, searchResultMessages: List<Long>, resultCount: Int) {
        // Results that arrive outside search mode are dropped without touching the screen.
        if (!chatInfoLazy.isSearchMode) {
            return
        }
        // A count of 1000 shows the notice; 999 hides it.
        noticeViewSearchNeedMoreCharacter.visibility = if (resultCount > 999) View.VISIBLE else View.GONE
        searchNavigationView.showResults(index, searchResultMessages, resultCount)
    }

    fun handleBackPressed(): Boolean {
        // Back is consumed in two cases: in search mode, which is then left, or when a popup panel
        // is open with the soft keyboard hidden, which is then closed. With the keyboard up, false
        // goes back to the caller.
        val handled = chatInfoLazy.isSearchMode || (!keyboardPanel.keyboardShown && keyboardPanel.isPopupShowing())
        if (handled) {
            if (chatInfoLazy.isSearchMode) {
                showSearchBar(false)
            } else {
                keyboardPanel.hidePopup()
                chatSendView.resetState()
            }
        }
        return handled
    }

    fun updateHintMessage(message: ChatMessage): Boolean {
        // The hint is shown only when the first visible position is above 0. At position 0 nothing
        // changes and false is returned.
        if (chatListView.layoutManager.findFirstVisibleItemPosition() > 0) {
            // A local message names the shop and a remote one names the user; either falls back to
            // the placeholder string when the name is missing.
            val name = if (!message.isRemote) {
                chatInfoLazy.shopName ?: com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_user_name_placeholder)
            } else {
                chatInfoLazy.userName ?: com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_user_name_placeholder)
            }
            try {
                // hintText is a format pattern that takes the name as its only argument. A %s
                // takes the name; a %d cannot take a string and throws, so the generic label is
                // shown and the failure is logged and reported twice.
                hintText.text = String.format(Locale.getDefault(), message.hintText, name)
            } catch (e: Exception) {
                hintText.setText(R.string.sp_label_new_chat)
                com.ixtefen.android.appkit.logging.AppLogger.d(e)
                mFabricClient.reportException(e, "Invalid Unread Hint message=" + message.hintText)
                ApmInitializer.getInstance().reportException(e)
            }
            hintText.visibility = View.VISIBLE
            currentHintMessageId = message.messageId
            return true
        }
        return false
    }

    fun openMediaPicker(config: SSZMediaGlobalConfig) {
        // The observer is registered under the new job id before the picker opens, so it is in
        // place for that job from the start.
        val jobId = SSZMediaManager.instance.createMediaJob(config)
        SSZMediaManager.instance.registerObserver(jobId, MediaSdkObserver(jobId, mPresenter, bizId))
        SSZMediaManager.instance.openMediaWithJobId(mActivity, jobId)
    }

    fun showStickerPanel() {
        // The input bar state is reset before the panel opens; showMediaPanel does the same.
        chatSendView.resetState()
        keyboardPanel.showStickerPanel()
    }

    fun showMediaPanel() {
        chatSendView.resetState()
        keyboardPanel.showMediaPanel()
    }

    fun sendProducts(products: List<CplItemDetail>) {
        // The ids and shop come from the sender, not from this view's constructor values. The
        // input bar resets whether or not anything was sent.
        val sender = mPresenter.messageSender
        if (sender.canSend()) {
            sender.sendProductsInteractor.execute(
                SendProductsInteractor.Request(
                    sender.bizId,
                    sender.conversationId,
                    products,
                    sender.shopId,
                    sender.conversationType
                )
            )
        }
        chatSendView.resetState()
    }

    fun sendOrder(order: OrderDetail) {
        val sender = mPresenter.messageSender
        // As with products, the order goes out only when the sender allows it.
        if (sender.canSend()) {
            // Unlike the products request, this one carries no conversation type.
            sender.sendOrderInteractor.execute(
                SendOrderInteractor.Request(sender.bizId, sender.conversationId, order, sender.shopId)
            )
        }
        chatSendView.resetState()
    }

    fun showOptionPanel() {
        // A new panel is built on every call. It is created in code, and its onFinishInflate is
        // called directly.
        val panel = ToBuyerMorePanel(context, chatInfoLazy.showMoreOptions)
        panel.onFinishInflate()
        // Panel type 0 marks the option panel, which closeOptionPanel checks. The container is
        // emptied so it holds only this panel, and -1, -1 is MATCH_PARENT for width and height.
        keyboardPanel.currentPanelType = 0
        keyboardPanel.popupContainer.removeAllViews()
        keyboardPanel.popupContainer.addView(panel, -1, -1)
        keyboardPanel.showPopup()
    }

    fun refreshMessageList() {
        // Resubmits the list's own messages with false; showSearchBar calls this after clearing
        // the search state.
        chatListView.submitList(chatListView.messageList, false)
    }

    /** Loads the stored messages again from the newest. */
    fun reloadMessages(scrollToBottom: Boolean) {
        // chatCursor is set in onFinishInflate; before that no load happens, though the scroll
        // below still runs.
        chatListView.chatCursor?.load(true)
        if (scrollToBottom) {
            scrollToBottom(false)
        }
    }

    fun scrollToMessage(messageId: Long, smooth: Boolean) {
        chatListView.scrollToMessage(messageId, smooth)
    }

    /** Back in front: the messages may have changed meanwhile. */
    fun onReopen() {
        reloadMessages(false)
    }

    fun closeOptionPanel() {
        // Only a panel of type 0, as set by showOptionPanel, closes; hideBottomPanel closes
        // whatever is open.
        if (keyboardPanel.currentPanelType == 0) {
            keyboardPanel.hidePopup()
        }
    }

    fun hideBottomPanel() {
        keyboardPanel.hidePopup()
    }

    fun scrollToBottom(smooth: Boolean) {
        chatListView.scrollToMessage(0L, smooth = smooth)
    }

    override fun onKeyboardShown(keyboardHeight: Int) {
        // post defers the work to the UI thread's queue, after this callback returns. The input
        // bar resets only when no popup panel is open, so an open panel keeps its state.
        post {
            scrollToBottom(false)
            if (!keyboardPanel.isPopupShowing()) {
                chatSendView.resetState()
            }
        }
    }

    override fun afterMessagesUpdate(messages: List<ChatMessage>, isReset: Boolean) {
        trackVisibleItems()
    }

    override fun onKeyboardHidden() {
        post {
            chatSendView.resetState()
        }
    }

    override fun beforeMessagesUpdate(messages: MutableList<ChatMessage>, reset: Boolean) {
        val presenter = mPresenter
        // Each message takes its translation state from the presenter's data by message id. It is
        // expanded when translationExpanded holds it (a missing id counts as false) and
        // translating when translatingIds contains it.
        messages.forEach { msg ->
            msg.setTranslationViewExpanded(
                com.ixtefen.android.appkit.tools.AppTools.toBoolean(presenter.data.translationExpanded[msg.messageId] ?: false)
            )
            msg.setTranslating(presenter.data.translatingIds.contains(msg.messageId))
        }
        ChatMessageProcessor.getInstance().process(messages)

        // refresh the search highlight of each message
        for (i in 0 until messages.size) {
            val msg = messages[i]
            // Only ids listed in highlightMessageIds get a highlight; every other message gets
            // null, so a null highlightInfo clears every highlight.
            val newHighlightInfo: ChatMessageHighlightInfo? = presenter.data.highlightInfo?.let { highlightInfo ->
                if (highlightInfo.highlightMessageIds.contains(msg.messageId)) {
                    ChatMessageHighlightInfo(highlightInfo.keyword, highlightInfo.focusMessageId)
                } else {
                    null
                }
            }

            // Objects.equal treats two nulls as equal, so unchanged messages stay as they are. A
            // changed message is replaced at the same index by a clone that carries the new
            // highlight. If cloning or swapping throws, runCatching keeps the old message.
            if (!com.facebook.common.internal.Objects.equal(msg.highlightInfo, newHighlightInfo)) {
                runCatching {
                    val clonedMsg = msg.clone()
                    clonedMsg.setHighlightInfo(newHighlightInfo)
                    messages.removeAt(i)
                    messages.add(i, clonedMsg)
                }
            }
        }
    }

    fun trackVisibleItems() {
        // The layout manager must be a LinearLayoutManager, or the cast throws.
        val visiblePositions = chatListView.chatListView.getImpressionPosition()
        val firstVisiblePosition =
            (chatListView.chatListView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisiblePosition =
            (chatListView.chatListView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        // items that left the screen may be tracked again
        adapter.shouldSendTracking.entries.forEach {
            // Example: position 7 was tracked and holds false. After scrolling to 10..20 it falls
            // outside the range and gets true, so scrolling back tracks it again.
            if (it.key > lastVisiblePosition || it.key < firstVisiblePosition) {
                adapter.shouldSendTracking[it.key] = true
            }
        }

        for (position in visiblePositions) {
            // A position counts only when it lies inside mPresenter.messages and its flag is
            // exactly true, so a position with no entry is skipped. The flag turns false at once,
            // so each visit tracks it only once.
            if (position >= 0 && position < mPresenter.messages.size && adapter.shouldSendTracking[position] == true) {
                adapter.shouldSendTracking[position] = false
                val message = mPresenter.messages[position]
                // Type 4 is tracked as a product card, type 5 as an order card, and type 3 only
                // when it is an ChatOfferCell.
                if (message.type == 4) {
                    SubaccountChatTracker.trackCardImpression(message.messageId.toString(), !message.isRemote, "product_card")
                } else if (message.type == 5) {
                    SubaccountChatTracker.trackCardImpression(message.messageId.toString(), !message.isRemote, "order_card")
                } else if (message.type == 3 && message is ChatOfferCell) {
                    val messageId = message.messageId.toString()
                    val isSender = !message.isRemote
                    val offerId = message.offerId
                    val params = JsonObject()
                    // These conversation fields come from SubaccountChatTracker's stored values,
                    // not from chatInfoLazy.
                    params.addProperty("conversation_id", SubaccountChatTracker.conversationId)
                    params.addProperty(
                        "conversation_type",
                        SubaccountChatTracker.getConversationTypeName(SubaccountChatTracker.conversationType)
                    )
                    params.addProperty("shopid", SubaccountChatTracker.shopId)
                    params.addProperty("message_id", messageId)
                    params.addProperty("is_sender", isSender)
                    params.addProperty("offer_id", offerId.toString())
                    SubaccountChatTracker.trackEventList(
                        "subacc_chat_window", "impression",
                        targetType = "offer_card", dataList = listOf(params)
                    )
                }
            }
        }
    }

    fun updateBuyerInfo() {
        val actionBar = mActionBar
        // The title is "@" plus the user name or the placeholder; the subtitle is the shop name or
        // empty.
        actionBar.setTitle("@" + (chatInfoLazy.userName ?: com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_user_name_placeholder)))
        actionBar.setSubtitle(chatInfoLazy.shopName ?: "")

        actionBar.titleContainer?.let {
            // The avatar layout is inflated into the title container only once; later calls find
            // the existing avatar and skip this setup.
            var chatActionBarAvatar = it.findViewById<AvatarView>(R.id.chat_action_bar_avatar)

            if (chatActionBarAvatar == null) {
                LayoutInflater.from(context).inflate(R.layout.chat_action_bar_avatar, it)
                actionBar.titleTextContainer?.apply {
                    val layoutParam = layoutParams
                    // The title text moves right of and end of the avatar container only when its
                    // layout params are RelativeLayout ones.
                    if (layoutParam is RelativeLayout.LayoutParams) {
                        layoutParam.addRule(RelativeLayout.RIGHT_OF, R.id.chat_action_bar_avatar_container)
                        layoutParam.addRule(RelativeLayout.END_OF, R.id.chat_action_bar_avatar_container)
                        layoutParams = layoutParam

                        setPadding(
                            resources.getDimensionPixelSize(R.dimen.chat_title_text_padding),
                            0,
                            resources.getDimensionPixelSize(R.dimen.chat_action_bar_additional_margin),
                            0
                        )
                    }
                }
                // Looked up again, since inflate with a root returns the container, not the
                // avatar.
                chatActionBarAvatar = it.findViewById(R.id.chat_action_bar_avatar)
            }

            // An image id wins and loads the image; otherwise a name draws a name avatar; with
            // neither, loadAvatar gets empty text.
            if (!chatInfoLazy.avatarImageId.isNullOrBlank()) {
                val imageUrl = "http://cdn.example/file/${chatInfoLazy.avatarImageId}"
                chatActionBarAvatar.apply {
                    placeholderColor = -1
                    this.imageUrl = imageUrl
                    ImageLoaderHolder.getImageLoader().getRequestManager(context).load(this.imageUrl).into(this)
                }
            } else if (!chatInfoLazy.avatarName.isNullOrBlank()) {
                chatActionBarAvatar.loadAvatar(-1, chatInfoLazy.avatarName)
            } else {
                chatActionBarAvatar.loadAvatar(-1, "")
            }

            chatActionBarAvatar.setCustomClickListener { }
        }
    }

    fun updateActionBar() {
        // Clearing first makes repeated calls rebuild the bar instead of adding to it.
        mActionBar.clearActions()

        // an existing conversation with an available user gets the action menu
        if (!chatInfoLazy.isBannedOrDeleted && chatInfoLazy.convId > 0) {
            mActionBar.addAction(ActionBarDelegate.ActionBarItem("more", R.drawable.com_ixtefen_shopee_ic_more))
            val menu = ActionDropDown.Menu().apply {
                // An activated conversation offers close and transfer. Any other status, not only
                // "closed", offers restart. Search is appended last in both cases.
                if (chatInfoLazy.status == "activated") {
                    // Every item uses command type 4 and carries a RightItemMessage that names its
                    // button action.
                    items.add(ActionDropDown.MenuItem(
                        4,
                        R.string.sp_label_close_conversation,
                        RightItemMessage(
                            "button",
                            "close",
                            com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_close_conversation)
                        ),
                        R.drawable.ic_chat_action_conv_close
                    ))
                    items.add(ActionDropDown.MenuItem(
                        4,
                        R.string.sp_label_transfer_conversation,
                        RightItemMessage(
                            "button",
                            "transfer",
                            com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_transfer_conversation)
                        ),
                        R.drawable.ic_chat_action_conv_transfer
                    ))
                } else {
                    items.add(ActionDropDown.MenuItem(
                        4,
                        R.string.sp_label_restart_conversation,
                        RightItemMessage(
                            "button",
                            "restart",
                            com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_restart_conversation)
                        ),
                        R.drawable.ic_chat_message
                    ))
                }
                items.add(ActionDropDown.MenuItem(
                    4,
                    R.string.sp_label_search,
                    RightItemMessage(
                        "button",
                        "search",
                        com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_search)
                    ),
                    R.drawable.com_ixtefen_shopee_ic_search
                ))

                // Menu clicks and show/hide changes reach the UI event bus through these two
                // objects, not this view.
                itemClickListener = ActionClickListener
                dismissListener = ActionShowListener
            }
            mActionBar.setDropDown(ActionDropDown(context, menu))
        } else {
            // Without a menu, a greyed more icon with no drop-down fills the slot.
            mActionBar.addAction(ActionBarDelegate.ActionBarItem("CHAT_USER_DELETED_OR_DISABLED", ActionBarIconView(context).apply {
                setImageResource(R.drawable.com_ixtefen_shopee_ic_more)
                setColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.disable))
            }))
        }
    }

    fun showSearchBar(sm: Boolean) {
        // Does nothing when the mode is unchanged. The flag is written before updateBottomBar,
        // which reads it.
        if (sm != chatInfoLazy.isSearchMode) {
            chatInfoLazy.isSearchMode = sm
            if (chatInfoLazy.isSearchMode) {
                mActionBar.enterSearchMode()
            } else {
                mActionBar.exitSearchMode()
                AppUtil.hideSoftInput(this)
            }
            updateBottomBar()
            searchNavigationView.hidePreview()
            noticeViewSearchNeedMoreCharacter.visibility = View.GONE

            chatListView.apply {
                // The list's refresh flag is on only outside search mode, and the list is fetched
                // again either way.
                needRefreshChatList = !chatInfoLazy.isSearchMode
                reFetchChatList()
            }

            val presenter = mPresenter
            val chatData = presenter.data
            // Leaving search drops the results and the highlight info, then resubmits the list.
            // With highlightInfo null, beforeMessagesUpdate gives no message a highlight.
            if (!chatData.isSearchMode) {
                chatData.searchResult = null
                chatData.highlightInfo = null
                (presenter.view as ToBuyerChatView).refreshMessageList()
            }
        }
    }

    fun showOfferDetail(message: ChatOfferCell) {
        // The second argument is true whenever the status is not "activated".
        val offerData = OfferPopupData(message, chatInfoLazy.status != "activated")
        val popupView = OfferPopupView2(context, offerData)
        popupView.onFinishInflate()
        val builder = MaterialDialog.Builder(context)
        builder.customView(popupView, false)
        // The dialog exists before the listener, so a product click can dismiss it first. The two
        // buttons only call the presenter and don't dismiss it here.
        val dialog = MaterialDialog(builder)
        popupView.setDialog(dialog)
        popupView.setOnProductClickedListener(object : OfferPopupView.OfferListener {
            override fun onLeftButtonClicked() {
                mPresenter.onOfferPrimaryAction(offerData)
            }

            override fun onProductClicked() {
                dialog.dismiss()
                navigator.openSubAccountProduct(offerData.shopId, offerData.itemId)
            }

            override fun onRightButtonClicked() {
                mPresenter.onOfferSecondaryAction(offerData)
            }
        })
        dialog.show()
    }

    fun showLoading() {
        mProgress.show()
    }

    fun hideLoading() {
        mProgress.hide()
    }

    fun showToast(textId: Int, duration: Int?) {
        ToastManager.instance.showToastInternal(com.ixtefen.android.appkit.tools.AppTools.getString(textId), duration)
    }

}
