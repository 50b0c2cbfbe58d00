package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.dalveren.app.apm.network.tcp.AppUtil.orderBy
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger
import com.j256.ormlite.dao.LruObjectCache
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2
import java.sql.SQLException

class ChatMessageDao(helper: DatabaseHelper) : ChatDaoHolder<ChatMessage2, Long>(helper, ChatMessage2::class.java) {

    init {
        try {
            dao.objectCache = LruObjectCache(1000)
        } catch (e: SQLException) {
            AppLogger.d(e)
        }
    }

    fun findByMsgIds(msgIds: List<Long>, isDESC: Boolean = false): List<ChatMessage2> {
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

    fun findByChatMessageId(chatMessageId: Long): ChatMessage2? = try {
        dao.queryForEq("chat_message_id", chatMessageId)?.first()
    } catch (e: Throwable) {
        AppLogger.d(e)
        null
    }
}
