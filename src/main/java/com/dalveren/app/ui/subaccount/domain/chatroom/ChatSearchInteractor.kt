package com.dalveren.app.ui.subaccount.domain.chatroom

import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter2
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage

/**
 * Finds the stored text messages of one conversation that hold a keyword, newest first, a page
 * at a time from offset (a position among the matches, chosen here); the result goes to the room
 * ("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT").
 */
class ChatSearchInteractor(private val messageStore: MessageStore) {

    sealed class Result(val conversationKey: Int) {
        class Success(
            conversationKey: Int,
            val keyword: String,
            val messageIds: List<Long>,
            val totalMatched: Int,
            val nextOffset: String?,
            val hasMore: Boolean,
            val isLoadMore: Boolean
        ) : Result(conversationKey)

        class Failure(conversationKey: Int, val errorMessage: String?) : Result(conversationKey)
    }

    fun search(bizId: Int, convId: Long, keyword: String, offset: String?, conversationKey: Int) {
        ChatExecutorHolder.executor.execute {
            val result = try {
                val rows = messageStore.messageDao.dao.queryBuilder()
                    .orderBy("timestamp", false)
                    .where().eq("biz_id", bizId).and().eq("conv_id", convId).and().eq("type", 0)
                    .query()
                val matched = rows.filter {
                    DbMessageConverter2.toChatMessage(it, DbMessageConverter2.blackListedTypes)
                        .text?.contains(keyword, true) == true
                }.map { it.getMessageId() }
                val start = offset?.toIntOrNull() ?: 0
                val page = matched.drop(start).take(PAGE_SIZE)
                Result.Success(
                    conversationKey, keyword, page, matched.size, (start + page.size).toString(),
                    start + page.size < matched.size, offset != null
                )
            } catch (e: Exception) {
                Result.Failure(conversationKey, null)
            }
            EventBus.post("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", EventBusMessage(result), EventBus.Bus.NETWORK_BUS)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
