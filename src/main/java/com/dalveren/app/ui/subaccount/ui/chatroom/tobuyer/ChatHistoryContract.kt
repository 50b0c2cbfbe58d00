package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatMessage

/** The history page as its presenter updates it: the rows shown and the conversation they are of. */
interface ChatHistoryContract {
    /** The messages shown now, kept for the next update's diff and for translation retries. */
    var cachedList: ArrayList<ChatMessage>
    val adapter: ToBuyerChatAdapter
    val convId: Long
}
