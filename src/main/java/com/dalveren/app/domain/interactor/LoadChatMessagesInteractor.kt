package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatDateHeaderInserter
import com.dalveren.app.domain.data.ChatIntentionHelper
import com.dalveren.app.domain.data.ChatMessageParser
import com.dalveren.app.util.EventBus

/**
 * Reads the stored messages of the conversation with one user around a target message (0: the
 * newest end) and posts them, oldest first, under CHAT_LOCAL_MESSAGES_LOADED with the caller's
 * tag and whether more may exist on each side. A message about another item or order than the one
 * before it gets that item's banner or that order's row above it.
 */
class LoadChatMessagesInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore,
    private val userInfo: UserInfo,
    val intentionHelper: ChatIntentionHelper
) : BaseInteractor(eventBus) {

    class Data(
        val chatId: Int,
        val targetMessageId: Long,
        val newerCount: Int,
        val olderCount: Int,
        val requestTag: Long,
        val isInitial: Boolean
    ) : InteractorData()

    class Result(
        val data: Data,
        val messages: List<ChatMessage>,
        val hasMoreNewer: Boolean,
        val hasMoreOlder: Boolean
    )

    override fun getName(): String = "LoadChatMessagesInteractor"

    override fun execute2(data: InteractorData?) {
        val request = data as Data
        // One more row than asked for on the older side tells whether more are stored.
        val older = query(request, false, request.olderCount + 1)
        val newer = if (request.targetMessageId == 0L || request.newerCount == 0) emptyList() else query(request, true, request.newerCount)
        val messages = ArrayList<ChatMessage>()
        for (message in older.take(request.olderCount).asReversed() + newer) {
            val chatMessage = ChatMessageParser.parseMessage(message, message.fromUserId == userInfo.userId)
            val before = messages.lastOrNull()
            if (before != null && intentionHelper.isDisplayable(chatMessage)) {
                intentionHelper.createIntentionMessage(before, chatMessage)?.let { messages.add(it.chatMessage) }
            }
            messages.add(chatMessage)
        }
        ChatDateHeaderInserter().addDateHeaders(messages)
        val result = Result(request, messages, newer.size >= request.newerCount && request.targetMessageId != 0L,
                older.size > request.olderCount)
        eventBus.post("CHAT_LOCAL_MESSAGES_LOADED", EventBusMessage(result))
    }

    /** Newer: the messages after the target, oldest first; older: those up to it, newest first. */
    private fun query(request: Data, newer: Boolean, limit: Int): List<DBChatMessage> {
        return try {
            val dao = chatStore.chatMessageDao
            val queryBuilder = dao.prepareQuery(dao.dao.queryBuilder(), newer)
            val where = dao.applyUserFilter(queryBuilder.where(), request.chatId.toLong(), false, false)
            if (request.targetMessageId != 0L) {
                if (newer) {
                    where.and().gt("chat_message_id", request.targetMessageId)
                } else {
                    where.and().le("chat_message_id", request.targetMessageId)
                }
            }
            queryBuilder.limit(limit.toLong()).query() ?: emptyList()
        } catch (e: Exception) {
            AppLogger.d(e)
            emptyList()
        }
    }
}
