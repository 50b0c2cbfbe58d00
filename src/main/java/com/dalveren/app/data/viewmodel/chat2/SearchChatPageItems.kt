package com.dalveren.app.data.viewmodel.chat2

/**
 * What the chat search shows for a query: the chats found by name ([chats], and the same chats as
 * chat list rows in [contacts]), the messages found so far over all loaded pages ([messages]) and
 * the paging state of the message search.
 */
class SearchChatPageItems(
    val offset: Int,
    val query: String?,
    val chats: MutableList<SearchChatItem>,
    val messages: MutableList<SearchChatItem>,
    val contacts: MutableList<ChatItem2>,
) {
    var messagesCount: Int? = null
    var hasMoreMessages: Boolean? = null
    var nextMessagesOffset: String? = null
    var apiErrorMessage: String = ""
}
