package com.dalveren.app.ui.subaccount.data.database

import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatMessageDao
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatMessageRecordDao
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationDao
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationRecordDao
import com.dalveren.app.ui.subaccount.data.database.orm.dao.MessageRecordDao
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ReadStateDao
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.j256.ormlite.table.TableUtils

/**
 * The sub-account chat tables of the signed-in user's database. Each DAO is made on first use and
 * kept in that database's DAO map under its name, so it goes when the user's database closes; its
 * table is created then if the database lacks it.
 */
object SubAccountDaos {
    @Suppress("UNCHECKED_CAST")
    private fun <T : ChatDaoHolder<*, *>> dao(name: String, create: (DatabaseHelper) -> T): T {
        val manager = DatabaseManager.getInstance()
        return manager.daoMap.computeIfAbsent(name) {
            val helper = manager.databaseHelper
            create(helper).also { TableUtils.createTableIfNotExists(helper.connectionSource, it.dataClass) }
        } as T
    }

    /** Messages of buyer chats (biz 2). */
    val buyerMessageDao: ChatMessageRecordDao
        get() = dao("SA_TO_BUYER_CHAT_MESSAGE_DAO") { ChatMessageRecordDao(it) }

    /** Messages of agent chats (biz 3). */
    val agentMessageDao: ChatMessageDao
        get() = dao("SA_TO_AGENT_CHAT_MESSAGE_DAO") { ChatMessageDao(it) }

    val buyerConversationDao: MessageRecordDao
        get() = dao("SA_TO_BUYER_CONVERSATION_DAO") { MessageRecordDao(it) }

    val agentConversationDao: ReadStateDao
        get() = dao("SA_TO_AGENT_CONVERSATION_DAO") { ReadStateDao(it) }

    val buyerConvInfoDao: ConversationDao
        get() = dao("SA_TO_BUYER_CONVERSATION_INFO_DAO") { ConversationDao(it) }

    val agentConvInfoDao: ConversationRecordDao
        get() = dao("SA_TO_AGENT_CONVERSATION_INFO_DAO") { ConversationRecordDao(it) }
}
