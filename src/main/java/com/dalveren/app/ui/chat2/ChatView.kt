/*
 * Builds the chat screen. It inflates its layout once, finds the child views through an
 * AndroidAnnotations view notifier, then wires a presenter, a reversed message list, decorations
 * and swipe-to-reply, and starts the first loads. Control runs from onFinishInflate to
 * notifyViewChanged to onViewChanged, which does all the setup. Later steps depend on earlier
 * ones: the presenter and the SDK registry entry read mChatListView, and the sticky header reads
 * the adapter back from the list. So view lookup must come first, and the adapter must be attached
 * before the header helper is built.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalveren.app.data.viewmodel.chat.ChatDateHeaderMessage
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.ScrollStateListener
import com.dalveren.app.domain.interactor.GetUserInfoInteractor
import com.dalveren.app.network.request.GetUserBriefRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.base.BaseChatItemDecoration
import com.dalveren.app.ui.base.BaseItemDecoration
import com.dalveren.app.ui.chat.ChatSource
import com.dalveren.app.ui.chat2.scroll.ScrollRequest
import com.dalveren.app.ui.chat2.utils.ChatScrollHelper
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.es.R
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sdk.modules.chat.internal.ChatViewEntry
import com.dalveren.sdk.modules.chat.internal.ChatViewInfo
import com.dalveren.sdk.modules.ui.react.ReactHost
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ChatView(context: Context, userId: Int, chatIntention: ChatIntention, needsSetup: Boolean, jumpType: ChatSource, entrySource: String?, reactHost: ReactHost?, secondaryId: Int, secondaryFlag: Boolean, firstExtra: String?, secondExtra: String?) : BaseChatView(context, userId, chatIntention, needsSetup, jumpType, entrySource, reactHost, secondaryId, secondaryFlag, firstExtra, secondExtra), HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and onViewChanged runs only once, even if
     * the framework calls it again.
     */
    var alreadyInflated: Boolean = false
    /**
     * This view's own notifier; onFinishInflate fires it, and that calls onViewChanged on this
     * instance.
     */
    val onViewChangedNotifier: OnViewChangedNotifier = OnViewChangedNotifier()
    init {
        // Register for view callbacks through this view's own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
        // Registration goes into whichever notifier is current, so the swap above makes the
        // listener land in onViewChangedNotifier and not in some other view's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }
    /**
     * Lets onViewChanged resolve views through the HasViews interface; returns null when the id is
     * not in the inflated tree.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }
    public override fun onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true
            // Inflates the layout into this view itself, so the lookups in onViewChanged search
            // this view's children.
            View.inflate(getContext(), R.layout.user_chat_view_layout, this)
            onViewChangedNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }
    /**
     * Every field set below must be assigned before any presenter or adapter code runs, because
     * that code reads them through presenter.mView.
     */
    override fun onViewChanged(hasViews: HasViews) {
        mChatListView = hasViews.internalFindViewById(R.id.chat_list)
        mChatInputSection = hasViews.internalFindViewById(R.id.chat_input_section)
        inputBar = hasViews.internalFindViewById(R.id.send_text_view)
        mChatReplyView = hasViews.internalFindViewById(R.id.chat_reply_view)
        mChatBlockOverlay = hasViews.internalFindViewById(R.id.chat_block_overlay)
        keyboardPopupLayout = hasViews.internalFindViewById(R.id.keyboardPanel)
        mHintText = hasViews.internalFindViewById(R.id.hintText)
        shortcutView = hasViews.internalFindViewById(R.id.shortcut_view)
        mVacationNoticeView = hasViews.internalFindViewById(R.id.notice_view_vacation)
        mTranslationNoticeView = hasViews.internalFindViewById(R.id.notice_view_translation)
        mCompactLatestActivityBar = hasViews.internalFindViewById(R.id.compact_latest_activity_bar)
        latestActivityView = hasViews.internalFindViewById(R.id.latest_activity_view)
        mActivityText = hasViews.internalFindViewById(R.id.activity_text)
        mActivityArrow = hasViews.internalFindViewById(R.id.activity_arrow)
        mSearchNavigationView = hasViews.internalFindViewById(R.id.search_navigation_view)
        mSearchNeedMoreCharacterNoticeView = hasViews.internalFindViewById(R.id.notice_view_search_need_more_character)
        mGoToLastMessageView = hasViews.internalFindViewById(R.id.go_to_last_message)
        mLoadingView = hasViews.internalFindViewById(R.id.chat_loading)
        val hintText = mHintText
        if (hintText != null) {
            // Tapping the hint scrolls to the newest message, hides the hint and resets mHintTime
            // to 0.
            hintText.setOnClickListener(View.OnClickListener { view ->
                val chatView: BaseChatView = this@ChatView
                chatView.scrollToLatest()
                chatView.mHintText.visibility = View.GONE
                chatView.mHintTime = 0L
            })
        }
        val compactBar = mCompactLatestActivityBar
        if (compactBar != null) {
            // The compact bar only expands the full latest-activity view; it does not scroll the
            // list.
            compactBar.setOnClickListener(View.OnClickListener { view -> latestActivityView.show() })
        }
        val goToLastMessage = mGoToLastMessageView
        if (goToLastMessage != null) {
            goToLastMessage.setOnClickListener(View.OnClickListener { view -> scrollToLatest() })
        }
        // The presenter is registered with the scope before init(), so init runs while already
        // tracked by mScope.
        mScope.registerPresenter(presenter)
        val presenter = presenter
        presenter.mView = this
        presenter.init()
        presenter.chatTrackerHelper.takeView(this)
        val intentSource = DialogUtils.getSmttParamFromIntent(mActivity.intent)
        val chatPresenter = presenter
        chatPresenter.mainChatId = mUserId
        chatPresenter.mSecondaryId = mSecondaryId
        chatPresenter.mNeedsSetup = mNeedsSetup
        chatPresenter.intention = mChatIntention
        chatPresenter.mSecondaryIntention = mSecondaryIntention
        chatPresenter.mGenericIntention = mChatIntention.forGeneric()
        chatPresenter.mSecondaryFlag = mSecondaryFlag
        // setup() runs before mFirstExtra, mSecondExtra and mIntentSource are assigned below, so
        // those values are not yet set on the presenter when it runs.
        if (chatPresenter.mNeedsSetup) {
            chatPresenter.setup()
        }
        chatPresenter.mFirstExtra = mFirstExtra
        chatPresenter.mSecondExtra = mSecondExtra
        chatPresenter.mIntentSource = intentSource
        // Register this chat view with the chat SDK, keyed by the hash of its context
        val viewRegistry = ChatSdkManager.getInstance().viewRegistry
        val registryContext = chatPresenter.mView.context
        // The entry carries the message list, this view and the main chat id, so SDK code can
        // reach the list of the chat open in this context.
        val builder = ChatViewInfo.Builder()
        val presenterView = chatPresenter.mView
        builder.recyclerView = presenterView.mChatListView
        builder.view = presenterView
        builder.userId = chatPresenter.mainChatId
        val viewInfo = ChatViewInfo(builder)
        val entry = ChatViewEntry(viewInfo)
        viewRegistry.entries.put(registryContext.hashCode().toString(), entry)
        if (chatPresenter.featureToggles.isEnabled("4af5459e063740fd7a6bb03ef81e180dfc8b6526e24d4c57878c9c312f377bb6", null)) {
            // The sync of the other user's brief info runs only while this toggle is enabled.
            GetUserBriefRequest().setUserIds(listOf(chatPresenter.mainChatId))
        }
        // TextUtils.isEmpty treats both null and "" as empty, so only a real draft message
        // prefills the input bar.
        if (!TextUtils.isEmpty(mChatIntention.message)) {
            inputBar.setMessageText(mChatIntention.message)
        }
        // Both flags go into the config object before it is handed to SwipeReplyCallback below.
        mChatListConfig.isSwipeReplyEnabled = mFeatureToggles.isEnabled("1e9043e7ea172e98c2fd0aa6ca337fff2d9cf3b3b3765250f48d99e1ed2cbedd", null)
        mChatListConfig.extraFeatureEnabled = mFeatureToggles.isEnabled("f024f3713c7171b66a222db6c7510d5a3c457cbd945f9b1229b61b123dd7d6cd", null)
        val itemFactory = ChatViewFactory()
        val trackingSession = presenter.chatTrackerHelper
        // The adapter gets the presenter's tracker helper so item binding can report to the same
        // tracking session as the presenter.
        mAdapter = BaseChatView.ChatAdapter(itemFactory, trackingSession)
        val layoutContext = getContext()
        mLayoutManager = ChatLayoutManager(layoutContext)
        // With reverseLayout, adapter position 0 sits at the bottom, so the newest message is
        // expected at index 0 and older ones above it.
        mLayoutManager.reverseLayout = true
        mChatListView.layoutManager = mLayoutManager
        val chatListView = mChatListView
        val chatAdapter = mAdapter
        // The presenter is the load-more callback, and mScrollListener receives the helper's
        // scroll events; both are set before the adapter is attached.
        loadMoreHelper = LoadMoreHelper(chatListView, chatAdapter)
        loadMoreHelper.callback = presenter
        mChatListView.adapter = mAdapter
        val listHelper = loadMoreHelper
        listHelper.listener = mScrollListener
        // The callback gets mChatListConfig after both swipe flags are written, and reaches the
        // presenter through a holder for this view.
        val swipeCallback = SwipeReplyCallback(mChatListView, getContext(), mChatListConfig, ChatPresenterHolder(this))
        ItemTouchHelper(swipeCallback).attachToRecyclerView(mChatListView)
        (mChatListView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Sticky date header, measured with the view type of a placeholder date header message
        val recyclerView: RecyclerView = mChatListView
        val listAdapter = recyclerView.adapter
        // The adapter was attached a few lines above, so this cast succeeds; if the adapter were
        // swapped for another type, setup would stop here with IllegalArgumentException.
        val headerAdapter = listAdapter as? BaseChatView.ChatAdapter ?: throw IllegalArgumentException()
        val typeResolver = headerAdapter.viewFactory
        val message: ChatMessage = ChatDateHeaderMessage()
        message.setGeneratedId("date_header_0")
        message.setTime(0)
        // The view type is taken from a throwaway header with time 0 at position 0, so
        // ChatScrollHelper can recognise real date headers by type alone.
        val headerViewType = typeResolver.getItemViewType(message, 0)
        val headerHelper = ChatScrollHelper(recyclerView, headerViewType)
        recyclerView.addItemDecoration(headerHelper)
        // The same helper both draws as a decoration and reacts to scroll state changes through
        // ScrollStateListener.
        recyclerView.addOnScrollListener(ScrollStateListener(headerHelper))
        mChatListView.addItemDecoration(BaseItemDecoration())
        // Extra decoration and the touch listener are added only while chat message debugging is on.
        if (mDebugConfig.isChatMessageDebugEnabled()) {
            mChatListView.addItemDecoration(BaseChatItemDecoration())
            mChatListView.setEnableDebugTouchListener(true)
        }
        val orderPresenter = presenter
        val cancelOrderInteractor = orderPresenter.cancelOrderInteractorAlt
        // userId must be set before execute(), since the interactor runs against whatever id it
        // holds at that moment.
        cancelOrderInteractor.userId = orderPresenter.mainChatId
        cancelOrderInteractor.execute()
        val infoPresenter = presenter
        val userInfoInteractor = infoPresenter.sellerInfoInteractor
        // Seller info is requested for a one-element list holding the chat partner's id.
        userInfoInteractor.submit(GetUserInfoInteractor.UserInfoRequest(listOf(infoPresenter.mainChatId)))
        val jumpPresenter = presenter
        val presenterJumpType = jumpPresenter.mView.mJumpType
        // The chat opens at the message its source names, else at the newest one (id 0).
        val jumpMessageId = (presenterJumpType as? ChatSource.Message)?.messageId ?: 0L
        jumpPresenter.scrollToMessageId(jumpMessageId, ScrollRequest.ScrollAlignment.Center, false, true)
        // These loads start only after the scroll target is set, so the first data to arrive can
        // be placed at that target.
        presenter.loadInitialState()
        presenter.loadChatData()
        presenter.chatSettingsParam.execute()
        presenter.loadShortcutConfig()
        presenter.refreshChatStatus()
        presenter.sendPendingIntention()
        keyboardPopupLayout.setKeyboardCallback(this)
        // mutate() gives this view its own drawable state, so the tint does not change other users
        // of the same resource.
        val drawable = DrawableCompat.wrap(com.ixtefen.android.appkit.tools.AppTools.getDrawable(R.drawable.com_ixtefen_shopee_ic_arrow_down).mutate())
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        DrawableCompat.setTint(drawable, -1)
        mHintText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        shortcutView.setTagBackground(R.drawable.chat_shortcut_tag_background_2)
        shortcutView.setEditTagBackground(R.drawable.chat_shortcut_tag_background_2)
        shortcutView.setEditTagIcon(R.drawable.ic_chat_shortcut_edit)
        shortcutView.setTagTextColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black65))
        shortcutView.setTagTextSizeInSp(14)
        // The shortcut bar starts hidden; other code has to make it visible.
        shortcutView.setVisibility(View.GONE)
        mTranslationNoticeView.setOnDismissListener(HideBannerClickListener(this))
        mSearchNavigationView.searchNavigationListener = SearchNavigationListener(this)
    }
}
