package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.SubAccountDaos
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatRecord
import com.ixtefen.android.appkit.logging.AppLogger

/** The sub-account's conversations with colleagues (agent chats, biz 3). */
open class ChatConversationStore {
    fun getConversation(convId: Long): ChatRecord? = try {
        SubAccountDaos.agentConversationDao.dao.queryForId(convId)
    } catch (e: Exception) {
        AppLogger.d(e)
        null
    }

    /** Every stored conversation; none when the table can't be read. */
    fun getConversations(): List<ChatRecord> = try {
        SubAccountDaos.agentConversationDao.dao.queryForAll()
    } catch (e: Exception) {
        AppLogger.d(e)
        emptyList()
    }

    fun saveConversation(conversation: ChatRecord) {
        try {
            SubAccountDaos.agentConversationDao.dao.createOrUpdate(conversation)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
