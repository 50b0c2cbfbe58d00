package com.dalveren.app.ui.subaccount

import com.dalveren.app.data.viewmodel.chat.ChatMessage

/** A message stored on this device to be sent, for the room whose key is [conversationKey]. */
sealed class LocalSendResult(val conversationKey: Int) {
    class Success(conversationKey: Int, val messages: List<ChatMessage>) : LocalSendResult(conversationKey)

    /** [errorRes] is the string to show; 0 shows nothing. */
    class Failure(conversationKey: Int, val errorRes: Int) : LocalSendResult(conversationKey)
}
