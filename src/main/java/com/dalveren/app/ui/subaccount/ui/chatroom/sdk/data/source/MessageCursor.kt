/*
 * A paging position: a message id to continue from, or no more messages.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

sealed class MessageCursor {
    data class HasMoreMessage(val cursorMessageId: Long) : MessageCursor()
    object NoMoreMessages : MessageCursor()
}
