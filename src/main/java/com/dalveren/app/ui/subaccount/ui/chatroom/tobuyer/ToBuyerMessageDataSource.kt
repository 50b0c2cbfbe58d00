package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.apm.network.tcp.AppUtil.orderBy
import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter2
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageIdsResult
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessagePage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.MessageViewModel
import com.j256.ormlite.stmt.Where
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The buyer chat's messages for its message list: the stored messages of the conversation
 * [convId], newest first. From the newest (cursor 0), a page is the newest globalPageSize
 * messages; around a cursor message, pageSize messages on each side of it. A sync asks the server
 * for the conversation's message ids on the side asked; they come back through the chat's
 * processors, which store the messages, so the sync itself learns no ids.
 */
class ToBuyerMessageDataSource(private val messageStore: MessageStore, private val bizId: Int) : MessageDataSource {
    var convId = 0L

    override suspend fun getMessages(
        chatId: Long,
        pageSize: Int,
        globalPageSize: Int,
        fromLatest: Boolean
    ): MessagePage<MessageViewModel> = withContext(Dispatchers.IO) {
        val anchor = if (fromLatest || chatId == 0L) null else messageStore.messageDao.findByChatMessageId(chatId)
        if (anchor == null) {
            val newest = query(false, globalPageSize + 1, null)
            MessagePage(newest.take(globalPageSize).map(::toMessage), newest.size > globalPageSize, false)
        } else {
            val older = query(false, pageSize + 1) { it.le("timestamp", anchor.timestamp) }
            val newer = query(true, pageSize + 1) { it.gt("timestamp", anchor.timestamp) }
            MessagePage(
                (newer.take(pageSize).asReversed() + older.take(pageSize)).map(::toMessage),
                older.size > pageSize,
                newer.size > pageSize
            )
        }
    }

    override suspend fun syncMessages(chatId: Long, syncType: SyncType, limit: Int): MessageIdsResult =
        withContext(Dispatchers.IO) {
            GetChatMsgidRequest().initConversation(bizId, convId, chatId, GetChatMsgidRequest.Direction.valueOf(syncType.name), limit)
            MessageIdsResult(emptyList(), null, null)
        }

    private fun query(
        ascending: Boolean,
        limit: Int,
        side: ((Where<SaToBuyerChatMessage, Long>) -> Unit)?
    ): List<SaToBuyerChatMessage> {
        val builder = messageStore.messageDao.dao.queryBuilder().orderBy(ascending).limit(limit.toLong())
        val where = builder.where().eq("conv_id", convId).and().eq("biz_id", bizId)
        if (side != null) side(where.and())
        return builder.query()
    }

    private fun toMessage(row: SaToBuyerChatMessage): MessageViewModel =
        DbMessageConverter2.toChatMessage(row, DbMessageConverter2.blackListedTypes)
}
