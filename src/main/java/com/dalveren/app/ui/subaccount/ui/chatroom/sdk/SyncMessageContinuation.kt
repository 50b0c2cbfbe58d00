/*
 * Runs one message-id sync through the presenter's dataSource for a fixed chatId, sync type and
 * limit, and returns ids with optional older and newer cursors.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageIdsResult
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType

class SyncMessageContinuation(
    private val presenter: ChatMessageListPresenter,
    private val chatId: Long,
    private val syncType: SyncType,
    private val limit: Int
) {
    suspend operator fun invoke(): MessageIdsResult = with(presenter) {
        dataSource.syncMessages(chatId, syncType, limit)
    }
}
