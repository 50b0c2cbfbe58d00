/*
 * Forwards RecyclerView scroll events, in list order, to every callback in the list view's
 * scrollCallbacks.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import androidx.recyclerview.widget.RecyclerView

class MessageListScrollDispatcher(private val messageListView: ChatMessageListView) :
    androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        for (callback in messageListView.scrollCallbacks) {
            callback.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        for (callback in messageListView.scrollCallbacks) {
            callback.onScrolled(recyclerView, dx, dy)
        }
        // This runs on every scroll movement, after all callbacks have seen it, but not on state
        // changes alone.
        messageListView.checkLoadMore()
    }
}
