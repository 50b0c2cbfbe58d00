package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import java.sql.SQLException
import java.util.concurrent.Callable

class ConversationDao(helper: DatabaseHelper) : ChatDaoHolder<BuyerConversationInfo, Long>(helper, BuyerConversationInfo::class.java) {

    fun findByConversationIds(conversationIds: List<Long>): List<BuyerConversationInfo> = try {
        dao.queryBuilder()
            .where().`in`("conversation_id", conversationIds)
            .query()
    } catch (e: SQLException) {
        AppLogger.d(e)
        listOf()
    }

    fun save(objects: MutableList<BuyerConversationInfo>) {
        if (objects.isEmpty()) return
        try {
            dao.callBatchTasks(Callable {
                objects.forEach { dao.createOrUpdate(it) }
            })
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
