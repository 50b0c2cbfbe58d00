package com.dalveren.app.ui.subaccount.data.viewmodel

import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem

/**
 * One result of the sub-account chat search: the chats whose name starts with the keyword
 * ([iCell2ViewModels], and [chats] as listed), the conversations of the messages the server found
 * ([pinned], kept over the pages), and the server's paging values and error text.
 */
data class ChatResultViewModel(
    val bizId: Int,
    val keyword: String?,
    val iCell2ViewModels: List<ChatItemViewModel>,
    val pinned: List<ChatItemViewModel>,
    val chats: List<ChatListItem>
) {
    var total: Int? = null
    var hasMore: Boolean? = null
    var nextOffset: String? = null
    var errorMsg: String = ""
}
