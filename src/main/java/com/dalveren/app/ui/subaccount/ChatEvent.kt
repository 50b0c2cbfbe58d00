/*
 * Chat events tagged by an integer type: one kind carries a count, the other a list of chat
 * messages.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.data.viewmodel.chat.ChatMessage

sealed class ChatEvent(val type: Int) {
    class ChatCountEvent(type: Int,val count: Int = 0) : ChatEvent(type)
    class ChatMessagesEvent(type:Int,val chatMessages: List<ChatMessage>) : ChatEvent(type)
}
