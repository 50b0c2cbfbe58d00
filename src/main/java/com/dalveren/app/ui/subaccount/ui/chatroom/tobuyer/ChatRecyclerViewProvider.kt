/*
 * A function object that builds a new ChatRecyclerView from the content view's context on each
 * call.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.ui.chat2.ChatRecyclerView

class ChatRecyclerViewProvider(private val contentView: ToBuyerChatView) : () -> Any {
    override fun invoke(): Any {
        return ChatRecyclerView(contentView.context)
    }
}
