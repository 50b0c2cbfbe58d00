package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessagePage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.MessageViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Loads a chat's messages into its [ChatMessageListView]: the page around the [cursor]'s message
 * from the [dataSource], shown as it comes (a page for another cursor than the current one is
 * dropped); a sync asks the data source for the ids on a side of the cursor and keeps the cursors
 * it learns.
 */
class ChatMessageListPresenter(
    private val listView: ChatMessageListView,
    val dataSource: MessageDataSource,
    var cursor: ChatMessageCursor
) {
    /** A page read for the cursor's message [chatId]. */
    class MessagesLoaded(val chatId: Long, val page: MessagePage<MessageViewModel>)

    private val scope = MainScope()

    fun load(fromLatest: Boolean) {
        scope.launch {
            val loaded = GetMessageContinuation(this@ChatMessageListPresenter, fromLatest)()
            if (loaded.chatId == cursor.chatId) {
                cursor.olderLoadable = loaded.page.hasOlder
                cursor.newerLoadable = loaded.page.hasNewer
                listView.submitList(loaded.page.messages.filterIsInstance<ChatMessage>(), true)
            }
        }
    }

    fun sync(syncType: SyncType, limit: Int) {
        val chatId = cursor.chatId
        scope.launch {
            val result = SyncMessageContinuation(this@ChatMessageListPresenter, chatId, syncType, limit)()
            if (cursor.matchesSyncType(chatId, syncType)) {
                result.olderCursor?.let { cursor.olderCursor = it }
                result.newerCursor?.let { cursor.newerCursor = it }
            }
        }
    }
}
