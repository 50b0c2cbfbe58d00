package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBChatMessage
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where

/**
 * DAO for the stored person-to-person chat messages, keyed by the local row id; the server id is
 * the chat_message_id column.
 */
class ChatMessageDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBChatMessage, Long>(helper, DBChatMessage::class.java) {

    /** The message with this server id, or null when none is stored or the query fails. */
    fun findById(messageId: Long?): DBChatMessage? {
        if (messageId == null) return null
        return try {
            dao.queryBuilder().where().eq("chat_message_id", messageId).queryForFirst()
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
    }

    /** The messages with these server ids, newest first unless asc; empty when the query fails. */
    fun findByIds(messageIds: List<Long>, asc: Boolean): List<DBChatMessage> {
        if (messageIds.isEmpty()) return emptyList()
        return try {
            prepareQuery(dao.queryBuilder(), asc).where().`in`("chat_message_id", messageIds).query()
        } catch (e: Exception) {
            AppLogger.d(e)
            emptyList()
        }
    }

    /**
     * The image messages (type 1) of one chat, oldest first, for the chat's media browser; empty
     * when the query fails.
     */
    fun findImagesOfChat(pchatId: Long): List<DBChatMessage> {
        return try {
            prepareQuery(dao.queryBuilder(), true).where().eq("pChatId", pchatId).and().eq("type", 1).query()
        } catch (e: Exception) {
            AppLogger.d(e)
            emptyList()
        }
    }

    /** Orders the query by time, then by server id, ascending when asc. */
    fun prepareQuery(qb: QueryBuilder<DBChatMessage, Long>, asc: Boolean): QueryBuilder<DBChatMessage, Long> {
        return qb.orderBy("timestamp", asc).orderBy("chat_message_id", asc)
    }

    /**
     * Limits the query to the conversation with one user: the messages sent to them, the ones
     * received from them, or both when neither sentOnly nor receivedOnly is set.
     */
    fun applyUserFilter(
        where: Where<DBChatMessage, Long>,
        userId: Long,
        sentOnly: Boolean,
        receivedOnly: Boolean
    ): Where<DBChatMessage, Long> {
        return when {
            sentOnly -> where.eq("toUser", userId)
            receivedOnly -> where.eq("fromUser", userId)
            else -> where.or(where.eq("toUser", userId), where.eq("fromUser", userId))
        }
    }
}
