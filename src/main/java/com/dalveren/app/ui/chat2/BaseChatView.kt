package com.dalveren.app.ui.chat2

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.store.DebugPrefStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.base.ListAdapter
import com.dalveren.app.ui.chat.ChatSource
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.ui.chat2.block.ChatBlockHelper
import com.dalveren.app.ui.chat2.scroll.ScrollRequest
import com.dalveren.app.ui.chat2.send.ChatSendView_
import com.dalveren.app.ui.chat2.send.ChatShortcutView
import com.dalveren.app.ui.chat2.subview.ChatReplyBarView
import com.dalveren.app.ui.common.NoticeView
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.es.R
import com.dalveren.sdk.modules.ui.react.ReactHost

/**
 * The chat screen's container: it keeps what the screen was opened with, the injected presenter
 * and scope, and the list and input views its subclass binds after inflating its layout. The
 * list is laid out newest first (position 0 at the bottom).
 */
abstract class BaseChatView(
    context: Context,
    userId: Int,
    chatIntention: ChatIntention,
    needsSetup: Boolean,
    jumpType: ChatSource,
    entrySource: String?,
    reactHost: ReactHost?,
    secondaryId: Int,
    secondaryFlag: Boolean,
    firstExtra: String?,
    secondExtra: String?
) : FrameLayout(context), KeyboardPopupLayout.KeyboardCallback, ChatBlockHelper.BlockView {

    @JvmField val mUserId = userId
    @JvmField val mChatIntention = chatIntention
    @JvmField val mNeedsSetup = needsSetup
    @JvmField val mJumpType = jumpType
    /** The keyword a search opened the chat with; its matches are highlighted. */
    @JvmField val mSecondaryIntention = entrySource
    @JvmField val mSecondaryId = secondaryId
    @JvmField val mSecondaryFlag = secondaryFlag
    @JvmField val mFirstExtra = firstExtra
    @JvmField val mSecondExtra = secondExtra
    @JvmField val mActivity = context as Activity

    lateinit var presenter: ChatPresenter
    lateinit var mScope: ActivityUtil
    lateinit var mFeatureToggles: FeatureToggleManager
    lateinit var mChatListConfig: ChatListState
    lateinit var mDebugConfig: DebugPrefStore
    lateinit var appRouter: AppRouter

    lateinit var mChatListView: ChatRecyclerView
    lateinit var mChatInputSection: View
    lateinit var inputBar: ChatSendView_
    lateinit var mChatReplyView: View
    lateinit var mChatBlockOverlay: View
    lateinit var keyboardPopupLayout: KeyboardPopupLayout
    lateinit var mHintText: TextView
    lateinit var shortcutView: ChatShortcutView
    lateinit var mVacationNoticeView: NoticeView
    lateinit var mTranslationNoticeView: NoticeView
    lateinit var mCompactLatestActivityBar: View
    lateinit var latestActivityView: ChatUserLatestActivityView
    lateinit var mActivityText: TextView
    lateinit var mActivityArrow: ImageView
    lateinit var mSearchNavigationView: ChatSearchNavigationView
    lateinit var mSearchNeedMoreCharacterNoticeView: NoticeView
    lateinit var mGoToLastMessageView: View
    lateinit var mLoadingView: View

    lateinit var mAdapter: ChatAdapter
    lateinit var mLayoutManager: ChatLayoutManager
    lateinit var loadMoreHelper: LoadMoreHelper

    /** When the new-message hint was shown; 0 while no hint is pending. */
    @JvmField var mHintTime = 0L
    @JvmField var selectionMode = false
    /** While set, the go-to-latest button stays hidden whatever the list shows. */
    @JvmField var hideEmpty = false
    /** The message the next send quotes, or null. */
    @JvmField var quoteMsg: ChatMessage? = null
    /** Applied once the next list data is shown. */
    @JvmField var pendingScroll: ScrollRequest = ScrollRequest.NoScroll
    /** The ids of the messages shown highlighted, such as a quoted message scrolled to. */
    @JvmField val highlighter = HashSet<Long>()
    /** Where the compact latest-activity bar was on screen when it opened the full view. */
    @JvmField var latestActivityEntryRect: Rect? = null
    @JvmField val viewRefresher = ChatViewRefresher(this)

    /** Away from the newest message the go-to-latest button shows; at it, the hint goes. */
    @JvmField val mScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val atLatest = mLayoutManager.findFirstVisibleItemPosition() <= 0
            mGoToLastMessageView.visibility = if (atLatest) View.GONE else View.VISIBLE
            if (atLatest) {
                mHintText.visibility = View.GONE
                mHintTime = 0L
            }
        }
    }

    init {
        ((context as ComponentProvider).component as ChatViewContract).inject(this)
    }

    /** The ids of the messages picked in selection mode (the list's config holds them). */
    @JvmField val selectionState: Set<Int> = mChatListConfig.selectedIds

    val shortcutListener: ChatShortcutView.ShortcutListener
        get() = presenter

    /** A search opened the chat: its keyword's matches are shown and navigated. */
    val isSearchMode: Boolean
        get() = !mSecondaryIntention.isNullOrEmpty()

    /** While the block overlay covers the input, nothing can be typed or inserted. */
    val isInputLocked: Boolean
        get() = mChatBlockOverlay.visibility == View.VISIBLE

    val latestActivityContainer: View
        get() = latestActivityView.parent as View

    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        if (!enabled) {
            mChatListConfig.selectedIds.clear()
        }
        mAdapter.notifyDataSetChanged()
    }

    /** Tells the screen's parts which messages are picked now, on the UI bus. */
    fun sendChatItemSelectChangeEvent(selectedIds: Set<Int>) {
        EventBus.post("CHAT_ITEM_SELECT_CHANGE", EventBusMessage(ArrayList(selectedIds)), EventBus.Bus.UI_BUS)
    }

    fun setListData(messages: List<ChatMessage>) {
        // A reload that reads back the messages shown leaves the rows bound: rebinding takes each row
        // off the window, and a seller chat card there drops the request its message waits on.
        val unchanged = mAdapter.items == messages
        mAdapter.items = ArrayList<Any>(messages)
        if (!unchanged) {
            mAdapter.notifyDataSetChanged()
        }
        mChatListView.post(ChatEmptyViewUpdater(this))
        val request = pendingScroll
        if (request is ScrollRequest.ScrollToPosition) {
            pendingScroll = ScrollRequest.NoScroll
            scrollToMessage(request.position, request.alignment, request.animate)
        }
    }

    fun scrollToMessage(messageId: Long, alignment: ScrollRequest.ScrollAlignment, animate: Boolean) {
        val index = mAdapter.items.indexOfFirst { it is ChatMessage && it.messageId == messageId }
        if (index < 0) {
            return
        }
        if (animate) {
            mChatListView.post(SmoothScrollRunnable(this, alignment, index))
        } else {
            val offset = if (alignment == ScrollRequest.ScrollAlignment.Center) mChatListView.height / 2 else 0
            mLayoutManager.scrollToPositionWithOffset(index, offset)
        }
    }

    /** The newest message is position 0. */
    fun scrollToLatest() {
        mChatListView.scrollToPosition(0)
    }

    fun setLoadNewerMessageEnabled(enabled: Boolean) {
        loadMoreHelper.loadNewerEnabled = enabled
    }

    fun setLoadOlderMessageEnabled(enabled: Boolean) {
        loadMoreHelper.loadOlderEnabled = enabled
    }

    fun finishLoadNewer() {
        loadMoreHelper.headerView?.let { loadMoreHelper.removeLoadingView(it) }
    }

    fun finishLoadOlder() {
        loadMoreHelper.footerView?.let { loadMoreHelper.removeLoadingView(it) }
    }

    /** Covers the list with the loading indicator while a search page or block action runs. */
    fun showLoading() {
        mLoadingView.visibility = View.VISIBLE
    }

    /** Opens the live stream of the session the other user is hosting. */
    fun openLiveStream(sessionId: Long) {
        appRouter.openLiveStream(sessionId, "#chat_window", null, null)
    }

    /** The reply bar shows the message the next send quotes. */
    fun showReply(message: ChatMessage) {
        quoteMsg = message
        val bar = mChatReplyView as ChatReplyBarView
        bar.replyMessage = message
        bar.findViewById<TextView>(R.id.tv_reply_text).text = message.text
        bar.visibility = View.VISIBLE
    }

    /** Hidden, the bar drops its message and the next send quotes nothing. */
    fun hideReply() {
        quoteMsg = null
        mChatReplyView.visibility = View.GONE
    }

    /** A masked profile stays closed to the chat's user. */
    fun isProfileAccessBlocked(): Boolean =
        presenter.maskProfile && presenter.currentUserData?.isMaskedProfile == true

    fun showToast(message: String) {
        ToastManager.instance.showToast(message)
    }

    override fun onKeyboardShown(keyboardHeight: Int) {
        scrollToLatest()
    }

    override fun onKeyboardHidden() {
        inputBar.clearFocus()
    }

    /** The chat's rows: the view factory gives each message its cell. */
    open class ChatAdapter(factory: ChatViewFactory, trackingSession: BlockBroadcastTracker) :
        ListAdapter<Any>(factory) {

        /** The row's message, or null for a row that holds none. */
        fun getMessage(position: Int): ChatMessage? = items.getOrNull(position) as? ChatMessage
    }
}
