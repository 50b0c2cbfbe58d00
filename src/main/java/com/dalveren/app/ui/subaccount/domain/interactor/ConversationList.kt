package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem

/** The rows a conversation list interactor built, in its cache's order. */
data class ConversationList(val conversations: List<ChatListItem>)
