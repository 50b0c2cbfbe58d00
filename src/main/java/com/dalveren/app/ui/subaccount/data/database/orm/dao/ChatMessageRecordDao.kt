package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.dalveren.app.apm.network.tcp.AppUtil.orderBy
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger
import com.j256.ormlite.dao.LruObjectCache
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import java.sql.SQLException

class ChatMessageRecordDao(helper: DatabaseHelper) : ChatDaoHolder<SaToBuyerChatMessage, Long>(helper, SaToBuyerChatMessage::class.java) {

    init {
        try {
            dao.objectCache = LruObjectCache(1000)
        } catch (e: SQLException) {
            AppLogger.d(e)
        }
    }

    fun findByChatMessageId(chatMessageId: Long): SaToBuyerChatMessage? {
        try {
            return dao.queryForEq("chat_message_id", chatMessageId)?.firstOrNull()
        } catch (e: SQLException) {
            AppLogger.d(e)
            return null
        }
    }

    fun findByMsgIds(msgIds: List<Long>, isDESC: Boolean = false): List<SaToBuyerChatMessage> {
        return try {
            val queryBuilder = dao.queryBuilder()
            if (isDESC) {
                queryBuilder.orderBy(false)
            }
            queryBuilder.where().`in`("chat_message_id", msgIds)
            queryBuilder.query() ?: emptyList()
        } catch (e: SQLException) {
            AppLogger.d(e)
            emptyList()
        }
    }

    fun findFirstByChatMessageId(chatMessageId: Long): SaToBuyerChatMessage? = try {
        dao.queryForEq("chat_message_id", chatMessageId)?.first()
    } catch (e: Throwable) {
        AppLogger.d(e)
        null
    }
}
