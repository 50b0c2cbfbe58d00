package com.dalveren.sdk.modules.chat

import com.squareup.wire.Message

/**
 * A module's view of one chat message: the chat binds it with the message and its parsed body.
 * A long press offers the view's menu items; the picked one goes to its action callback (a view
 * that tells neither offers no menu).
 */
interface ChatMessageView<T : Message> {

    fun bind(chatMessage: ChatMessage2, body: T?, extra: Any?)

    /** Runs the menu item picked from the message's long-press menu. */
    val actionCallback: ChatActionCallback?
        get() = null

    /** The long-press menu's items; showReply when the chat lets the message be replied to. */
    fun menuItems(showReply: Boolean): Array<CharSequence> = emptyArray()
}
