package com.dalveren.app.domain.interactor.newi

import com.dalveren.app.data.viewmodel.chat2.ChatItem2

class ChatItemTimeComparator<T> private constructor(): Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Every compared element must be a ChatItem2, or the cast throws.
        val chatItem1 = o1 as ChatItem2
        val chatItem2 = o2 as ChatItem2
        // Comparing in reverse sorts in descending order, so the newest chats come first.
        return chatItem2.lastMsgTime.compareTo(chatItem1.lastMsgTime)
    }

    companion object {
        val BY_LAST_MSG_TIME = ChatItemTimeComparator<Any>()
    }

}
