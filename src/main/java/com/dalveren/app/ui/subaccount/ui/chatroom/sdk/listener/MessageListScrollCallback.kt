package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll events of a message list; remaining height is how far the list can still scroll toward
 * its older end.
 */
abstract class MessageListScrollCallback {
    open fun onRemainingScrollChanged(remainingHeight: Int) {}

    open fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    open fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
}
