/*
 * Supplies the message list's RecyclerView: the view's chatListInjector result when that is set
 * and non-null, otherwise a plain RecyclerView in the view's context.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import androidx.recyclerview.widget.RecyclerView

class DefaultRecyclerViewFactory(private val messageListView: ChatMessageListView) :
    () -> RecyclerView {
    override fun invoke(): RecyclerView = messageListView.chatListInjector?.invoke() ?: RecyclerView(messageListView.context)
}
