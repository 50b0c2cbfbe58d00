/*
 * Drives a business chat screen around a MessageLoadingState anchored on one message. As the list
 * asks for more, the count on that side grows by MESSAGE_BATCH_SIZE, the messages interactor runs,
 * and a GetChatMsgidRequest is built for that direction. scrollToMessage either scrolls within the
 * loaded list or resets all loading around a new anchor. The event handler is registered in onInit
 * and dropped in onDestroy, and its UI part is toggled in onResume and onPause.
 */
package com.dalveren.app.ui.bizchat

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.bizchat.GetBizChatConversationInfoInteractor
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessageShortcutInteractor
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor
import com.dalveren.app.domain.interactor.bizchat.MarkAsReadBizChatInteractor
import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.network.request.chat.GetChatMsgidRequest.Direction
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.chat2.loading.MessageLoadingState
import com.dalveren.app.ui.chat2.scroll.ScrollRequest
import com.dalveren.app.ui.chat2.send.ChatSendView_
import com.dalveren.app.ui.chat2.send.ChatShortcutView
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.es.R
import javax.inject.Inject

class BizChatPresenter @Inject constructor(
    val mGetBizChatInfoInteractor: GetBizChatConversationInfoInteractor,
    val mGetBizChatMessagesInteractor: GetBizChatMessagesInteractor,
    val mBizChatMessageSender: BizChatMessageSender,
    val mMarkAsReadBizChatInteractor: MarkAsReadBizChatInteractor,
    val mGetBizChatMessageShortcutInteractor: GetBizChatMessageShortcutInteractor
) : BasePresenter<BizChatView>(), LoadMoreHelper.Listener, ChatShortcutView.ShowShortcutListener {
    var bizChatInfo: BizChatInfo? = null

    val eventHandler: EventBusHandle = BizChatEventHandler(this)

    var isLoadingOlder = false
    var isLoadingNewer = false

    var isRefreshing = false

    var chatType = -1

    /** This is the conversation id */
    var convId = -1L

    /**
     * Computed once on first use, so every fetch from this presenter carries the same value.
     */
    val requestHash by lazy { hashCode() }

    /**
     * Starts anchored at message id 0. scrollToMessage replaces the whole object, so read this
     * field fresh each time.
     */
    var loadingState = MessageLoadingState(0L)
    var isInitialLoad = true

    var messages = ArrayList<ChatMessage>()

    val refreshRunnable = RefreshRunnable()
    /**
     * A var because scrollToMessage cancels the old runnable and swaps in a new one, so a run that
     * is already queued does nothing.
     */
    var loadRunnable = LoadNewerRunnable()

    var pendingIds = ArrayList<Long>()

    fun isNewestMessageLoaded() = loadingState.isNewestReached()

    /**
     * Marks the conversation read with chatType and convId as they are at this moment. Both start
     * at -1.
     */
    override fun onDestroy() {
        eventHandler.unregister()
        mMarkAsReadBizChatInteractor.markAsRead(chatType, convId)
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onPause() {
        eventHandler.unregisterUI()
        AppUtil.hideKeyboard(mView.context)
    }

    override fun onResume() {
        eventHandler.registerUI()
    }

    override fun onShortcutPanelOpened() {
    }

    override fun onShortcutPanelClosed() {
    }

    /**
     * While older loading is allowed, each call widens olderCount by 20 unless the oldest end is
     * reached, e.g. 0, then 20, then 40. It then fetches with the new counts and builds an
     * OLDER_ONLY request. Otherwise the footer loading view is removed.
     */
    override fun loadOlder() {
        if (loadingState.canLoadOlder()) {
            if (!loadingState.isOldestReached()) {
                loadingState.olderCount += MESSAGE_BATCH_SIZE
            }
            fetchMessages()
            requestMessages(Direction.OLDER_ONLY, MESSAGE_BATCH_SIZE)
            isLoadingOlder = true
        } else {
            mView.mChatHelper.run {
                footerView?.let { removeLoadingView(it) }
            }
        }
    }

    /**
     * Mirrors loadOlder: newerCount grows and a NEWER_ONLY request is built. When loading isn't
     * allowed, the header loading view is the one removed.
     */
    override fun loadNewer() {
        if (loadingState.canLoadNewer()) {
            if (!loadingState.isNewestReached()) {
                loadingState.newerCount += MESSAGE_BATCH_SIZE
            }
            fetchMessages()
            requestMessages(Direction.NEWER_ONLY, MESSAGE_BATCH_SIZE)
            isLoadingNewer = true
        } else {
            mView.mChatHelper.run {
                headerView?.let { removeLoadingView(it) }
            }
        }
    }

    override fun onShortcutSelected(text: String) {
        mView.findViewById<ChatSendView_>(R.id.chatSendView).setMessageText(text)
        AppUtil.showKeyboard(mView.findViewById<ChatSendView_>(R.id.chatSendView).editText)
    }

    /**
     * Only disables loading. scrollToMessage is where both directions are turned back on.
     */
    fun updateLoadEnabled() {
        if (loadingState.isNewestReached()) {
            mView.setLoadNewerMessageEnabled(false)
        }
        if (loadingState.isOldestReached()) {
            mView.setLoadOlderMessageEnabled(false)
        }
    }

    /**
     * A targetMessageId of -1 means there is no anchor, so nothing is fetched. Otherwise the
     * anchor goes out with the current newer and older counts.
     */
    fun fetchMessages() {
        if (loadingState.targetMessageId == -1L) {
            return
        }
        mGetBizChatMessagesInteractor.execute(
            GetBizChatMessagesInteractor.Data(
                chatType,
                convId,
                loadingState.targetMessageId,
                loadingState.newerCount,
                loadingState.olderCount,
                requestHash
            )
        )
    }

    /**
     * Each request that passes the anchor check has its id added to loadingState.requestIds before
     * its direction is set up.
     */
    fun requestMessages(direction: Direction, limit: Int) {
        if (loadingState.targetMessageId == -1L) {
            return
        }

        val request = GetChatMsgidRequest()
        loadingState.requestIds.add(request.requestId.asString())

        when (direction) {
            Direction.OLDER_ONLY -> {
                // Older pages start at the older cursor's message id when the cursor points at a
                // message, and at 0 otherwise. The NEWER_ONLY branch does the same with
                // newerCursor.
                val marker = loadingState.olderCursor
                val position = (marker as? MessageLoadingState.Cursor.AtMessage)?.messageId ?: 0L
                request.initConversation(
                    chatType,
                    convId,
                    position,
                    direction,
                    limit
                )
            }

            Direction.NEWER_AND_OLDER -> {
                with(loadingState) {
                    // An anchor of 0 means the newest end, so only older messages exist
                    if (targetMessageId == 0L) {
                        request.initConversation(
                            chatType,
                            convId,
                            targetMessageId,
                            Direction.OLDER_ONLY,
                            limit
                        )
                    } else {
                        request.initConversation(
                            chatType,
                            convId,
                            targetMessageId,
                            direction,
                            limit
                        )
                    }
                }
            }

            Direction.NEWER_ONLY -> {
                val marker = loadingState.newerCursor
                val position = (marker as? MessageLoadingState.Cursor.AtMessage)?.messageId ?: 0L
                request.initConversation(
                    chatType,
                    convId,
                    position,
                    direction,
                    limit
                )
            }
        }
    }

    /**
     * If the message is already loaded, the list is redrawn and scrolled in place. Otherwise the
     * style comes from the list's first positive id: e.g. a first id of 100 with target 150 gives
     * FROM_LAST, target 50 gives FROM_FIRST, and a list with no positive id gives NONE.
     */
    fun scrollToMessage(messageId: Long) {
        if (!messages.any { it.messageId == messageId }) {
            val firstMessageId = messages.firstOrNull { it.messageId > 0 }?.messageId ?: -1L
            val style = when {
                firstMessageId <= 0 -> ScrollRequest.ScrollStyle.NONE
                messageId > firstMessageId -> ScrollRequest.ScrollStyle.FROM_LAST
                else -> ScrollRequest.ScrollStyle.FROM_FIRST
            }

            // From here all loading resets around the new anchor. The state and the list are new,
            // newer loading is enabled unless the anchor is 0, and older loading is always
            // enabled.
            loadingState = MessageLoadingState(messageId)
            isInitialLoad = true
            messages = ArrayList()
            mView.setLoadNewerMessageEnabled(messageId != 0L)
            mView.setLoadOlderMessageEnabled(true)
            mView.mChatHelper.run {
                footerView?.let { removeLoadingView(it) }
                headerView?.let { removeLoadingView(it) }
            }
            // The refresh callback is removed and the load runnable is cancelled, so neither acts
            // on the view after the reset.
            refreshRunnable.isPending = false
            mView.removeCallbacks(refreshRunnable)
            loadRunnable.isCancelled = true
            loadRunnable = LoadNewerRunnable()

            requestMessages(Direction.NEWER_AND_OLDER, MESSAGE_BATCH_SIZE)
            fetchMessages()

            mView.scrollTo(messageId, false, style)
        } else {
            mView.setMessages(messages)
            mView.scrollToMessage(messageId)
        }
    }

    /**
     * Pushes the current messages list to the view. isPending is cleared when this runs or when
     * scrollToMessage removes it.
     */
    inner class RefreshRunnable : Runnable {
        var isPending = false
        override fun run() {
            mView.setMessages(messages)
            isPending = false
        }
    }

    /**
     * Requests both directions around the anchor with a limit equal to the larger count, e.g.
     * newerCount 20 and olderCount 60 give 60. Once isCancelled is set, it does nothing.
     */
    inner class LoadNewerRunnable : Runnable {
        var isCancelled = false

        override fun run() {
            if (isCancelled) {
                return
            }
            val size = maxOf(loadingState.newerCount, loadingState.olderCount)
            requestMessages(Direction.NEWER_AND_OLDER, size)
        }
    }

    companion object {
        /**
         * Serves both as the step by which the counts grow and as the limit of each one-sided
         * request.
         */
        private const val MESSAGE_BATCH_SIZE = 20
    }
}
