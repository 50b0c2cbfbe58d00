package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem

/** Chat list rows newest first. */
class ChatListSortComparator : Comparator<ChatListItem> {
    override fun compare(o1: ChatListItem, o2: ChatListItem): Int = o2.chatTime.compareTo(o1.chatTime)
}
