package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.MessageViewModel

/**
 * Where a chat's message list reads its pages and asks for the message ids on a side of a cursor.
 * chatId is the cursor's message: 0 reads from the newest message.
 */
interface MessageDataSource {
    suspend fun getMessages(chatId: Long, pageSize: Int, globalPageSize: Int, fromLatest: Boolean): MessagePage<MessageViewModel>

    suspend fun syncMessages(chatId: Long, syncType: SyncType, limit: Int): MessageIdsResult
}
