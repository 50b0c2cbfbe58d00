package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.es.R
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.MessageListScrollCallback

class ChatScrollListener(private val contentView: ToBuyerChatView) :
    MessageListScrollCallback() {

    override fun onRemainingScrollChanged(remainingHeight: Int) {
        // The list is reversed: zero remaining height is the newest message, so the unread hint goes.
        if (remainingHeight == 0) {
            contentView.hideUnreadHint()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Also fires when item 0 is visible at idle or drag start, so the hint may be hidden more
        // than once.
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val listView = contentView.findCachedViewById(R.id.chatListView) as ChatMessageListView
            if (listView.layoutManager.findFirstVisibleItemPosition() == 0) {
                contentView.hideUnreadHint()
            }
        }
        // Visible cards are tracked only after scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            contentView.trackVisibleItems()
        }
    }
}
