/*
 * Builds ORMLite queries for the messages of one conversation, ordered by timestamp and then by
 * chat_message_id. The query can also be bounded by a starting message. buildMessageQuery2 extends
 * the Where returned by buildMessageQuery, so callers pass in the QueryBuilder and run it
 * themselves. It also finds a message by chat_message_id.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage

abstract class BaseBizChatMessageDao<D : DBBizChatMessage> constructor(
    helper: DatabaseHelper,
    clazz: Class<D>,
) : ChatDaoHolder<D, Long>(helper, clazz) {
    /**
     * The inner and(2) joins the two bounds, and the outer and(2) joins that result with the
     * conv_id clause. Example, inclusive: conv_id = c AND (chat_message_id >= m AND timestamp >=
     * t).
     */
    fun buildMessageQuery2(
        qb: QueryBuilder<D, Long>,
        convId: Long,
        fromMessage: DBBizChatMessage,
        asc: Boolean,
        isInclusive: Boolean,
    ): Where<D, Long> {
        val conversationQuery = buildMessageQuery(qb, convId, asc)
        return if (isInclusive) {
            conversationQuery.ge("chat_message_id", fromMessage.messageId)
                .ge("timestamp", fromMessage.timestamp)
                .and(2)
        } else {
            conversationQuery.gt("chat_message_id", fromMessage.messageId)
                .gt("timestamp", fromMessage.timestamp)
                .and(2)
        }.and(2)
    }

    fun buildMessageQuery(
        qb: QueryBuilder<D, Long>,
        convId: Long,
        asc: Boolean,
    ): Where<D, Long> {
        // Using chat_message_id as a second sort key fixes the order of messages whose timestamps
        // are equal.
        return qb
            .orderBy("timestamp", asc)
            .orderBy("chat_message_id", asc)
            .where().eq("conv_id", convId)
    }

    /**
     * Returns the first match. Returns null when there is no match or when any Throwable is
     * logged.
     */
    fun findByChatMessageId(chatMessageId: Long): D? {
        return try {
            dao.queryForEq(
                "chat_message_id",
                chatMessageId
            )?.firstOrNull()
        } catch (e: Throwable) {
            AppLogger.d(e)
            return null
        }
    }
}
