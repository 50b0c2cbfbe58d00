package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener

/**
 * Told around each list update of a [com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView]:
 * before, with the list it may still change in place, and after it is shown.
 */
interface ChatListListener<T> {
    fun beforeMessagesUpdate(messages: MutableList<T>, reset: Boolean)

    fun afterMessagesUpdate(messages: List<T>, isReset: Boolean)
}
