package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatListListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.MessageListScrollCallback

/**
 * A chat's message list, newest message at the bottom (position 0). The list is drawn by the
 * adapter the screen sets; each update passes through the listener before and after it is shown.
 */
class ChatMessageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Supplies the RecyclerView to use instead of a plain one. */
    var chatListInjector: (() -> RecyclerView)? = null
    var listener: ChatListListener<ChatMessage>? = null
    val scrollCallbacks: MutableList<MessageListScrollCallback> = ArrayList()

    /** When false (in search mode), [reFetchChatList] leaves the list as it is. */
    var needRefreshChatList = true
    var messageList: List<ChatMessage> = emptyList()
        private set

    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)

    val chatListView: RecyclerView by lazy {
        DefaultRecyclerViewFactory(this).invoke().also {
            it.layoutManager = layoutManager
            it.addOnScrollListener(MessageListScrollDispatcher(this))
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = chatListView.adapter
        set(value) {
            chatListView.adapter = value
        }

    /**
     * Shows [messages] (newest first). The listener may change the copy it is handed before it is
     * shown; a reset redraws every row.
     */
    fun submitList(messages: List<ChatMessage>, reset: Boolean) {
        val list = ArrayList(messages)
        listener?.beforeMessagesUpdate(list, reset)
        messageList = list
        val listAdapter = adapter
        if (listAdapter is ChatListAdapter) {
            listAdapter.submit(list)
        }
        listener?.afterMessagesUpdate(list, reset)
    }

    /** Loads this list's pages; the room sets it once its conversation is known. */
    var chatCursor: ChatMessageListPresenter? = null

    /** A scroll to run once the list next changes. */
    var pendingScroll: ScrollRequest.PendingScroll? = null

    fun setPendingScrollType(request: ScrollRequest.PendingScroll) {
        pendingScroll = request
    }

    /** Puts [messages] (newest first) above the ones shown. */
    fun addMessages(messages: List<ChatMessage>) {
        submitList(messages + messageList, false)
    }

    /** Shows the current messages again, unless refreshing is switched off. */
    fun reFetchChatList() {
        if (needRefreshChatList) {
            submitList(messageList, true)
        }
    }

    /** Scrolls to the message with [messageId]; 0 means the newest message. */
    fun scrollToMessage(messageId: Long, smooth: Boolean = false) {
        val position = if (messageId == 0L) 0 else messageList.indexOfFirst { it.messageId == messageId }
        if (position < 0) {
            return
        }
        if (smooth) {
            chatListView.smoothScrollToPosition(position)
        } else {
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    /** Tells the scroll callbacks how far the list can still scroll toward older messages. */
    fun checkLoadMore() {
        val remaining = chatListView.computeVerticalScrollRange() - chatListView.computeVerticalScrollOffset() -
            chatListView.computeVerticalScrollExtent()
        for (callback in scrollCallbacks) {
            callback.onRemainingScrollChanged(maxOf(remaining, 0))
        }
    }

    /** An adapter that shows the list a [ChatMessageListView] hands it. */
    interface ChatListAdapter {
        fun submit(messages: List<ChatMessage>)
    }
}
