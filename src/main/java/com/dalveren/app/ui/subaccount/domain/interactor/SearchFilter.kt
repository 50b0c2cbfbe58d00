package com.dalveren.app.ui.subaccount.domain.interactor

/** What a sub-account chat search looks in: [Chats] only the stored chats, [None] the messages too. */
enum class SearchFilter {
    None,
    Chats
}
