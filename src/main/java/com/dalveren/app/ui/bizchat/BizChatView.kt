package com.dalveren.app.ui.bizchat

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.ListAdapter
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.ui.chat2.ChatLayoutManager
import com.dalveren.app.ui.chat2.scroll.ScrollRequest
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.app.util.ComponentProvider

/**
 * A business chat's screen: the messages of one conversation (newest first, at the bottom) and the
 * input bar. The presenter loads around an anchor message and hands the list over with
 * setMessages; a scroll to a message not loaded yet waits for the next list.
 */
@SuppressLint("ViewConstructor")
open class BizChatView(context: Context, val bizId: Int, val convId: Long) : FrameLayout(context) {

    lateinit var mPresenter: BizChatPresenter
    lateinit var mChatListView: RecyclerView
    lateinit var mLayoutManager: ChatLayoutManager
    lateinit var mAdapter: ListAdapter<Any>
    lateinit var mChatHelper: LoadMoreHelper

    /** The message the next list scrolls to, or null. */
    var pendingScrollId: Long? = null

    init {
        ((context as ComponentProvider).component as ChatViewContract).inject(this)
    }

    fun setLoadNewerMessageEnabled(enabled: Boolean) {
        mChatHelper.loadNewerEnabled = enabled
    }

    fun setLoadOlderMessageEnabled(enabled: Boolean) {
        mChatHelper.loadOlderEnabled = enabled
    }

    fun setMessages(messages: List<ChatMessage>) {
        mAdapter.items = ArrayList<Any>(messages)
        mAdapter.notifyDataSetChanged()
        pendingScrollId?.let {
            pendingScrollId = null
            scrollToMessage(it)
        }
    }

    /**
     * Remembers the message for the list that loads around it; with style NONE (nothing loaded to
     * compare with) the newest end is shown meanwhile.
     */
    fun scrollTo(messageId: Long, animate: Boolean, style: ScrollRequest.ScrollStyle) {
        pendingScrollId = messageId
        if (style == ScrollRequest.ScrollStyle.NONE) {
            if (animate) mChatListView.smoothScrollToPosition(0) else mChatListView.scrollToPosition(0)
        }
    }

    /** Id 0 is the newest end, position 0 of the list. */
    fun scrollToMessage(messageId: Long) {
        val index = if (messageId == 0L) 0 else mAdapter.items.indexOfFirst { it is ChatMessage && it.messageId == messageId }
        if (index >= 0) {
            mLayoutManager.scrollToPositionWithOffset(index, mChatListView.height / 2)
        }
    }
}
