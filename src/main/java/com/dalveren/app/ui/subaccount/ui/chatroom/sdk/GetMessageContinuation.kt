/*
 * Loads one page through the presenter's dataSource using the cursor's chatId and both page sizes,
 * and wraps it as MessagesLoaded tagged with that chatId.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

class GetMessageContinuation(private val presenter: ChatMessageListPresenter, private val fromLatest: Boolean) {
    suspend operator fun invoke() = with(presenter) {
        val chatId = cursor.chatId
        val messagePage = (dataSource.getMessages(
            chatId, cursor.pageSize, cursor.globalPageSize, fromLatest
        ))
        ChatMessageListPresenter.MessagesLoaded(chatId, messagePage)
    }
}
