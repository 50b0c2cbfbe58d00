/*
 * Tracks paging state for one chat's message list: a cursor and a loadable flag for each
 * direction, plus page sizes that grow as pages are added.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageCursor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType

class ChatMessageCursor(val chatId: Long) {
    /**
     * A chatId of 0 starts the older side exhausted and pageSize at 0, and addPageSize then grows
     * globalPageSize instead.
     */
    var olderCursor: MessageCursor = if (chatId == 0L) {
        MessageCursor.NoMoreMessages
    } else {
        MessageCursor.HasMoreMessage(chatId)
    }
    var newerCursor: MessageCursor = MessageCursor.HasMoreMessage(chatId)
    var olderLoadable: Boolean = chatId != 0L
    var newerLoadable: Boolean = true
    var pageSize = if (chatId == 0L) 0 else 20
    var globalPageSize = 20

    val isOlderExhausted: Boolean
        get() = olderCursor is MessageCursor.NoMoreMessages && !olderLoadable

    val isNewerExhausted: Boolean
        get() = newerCursor is MessageCursor.NoMoreMessages && !newerLoadable

    fun matchesSyncType(chatId: Long, syncType: SyncType): Boolean {
        // Only NEWER_AND_OLDER syncs are checked against this chat; for example, chatId 7 against
        // cursor chatId 5 still matches for any other type.
        return syncType != SyncType.NEWER_AND_OLDER || chatId == this.chatId
    }

    fun addPageSize(size: Int) {
        if (chatId == 0L) {
            globalPageSize += size
        } else {
            pageSize += size
        }
    }
}
