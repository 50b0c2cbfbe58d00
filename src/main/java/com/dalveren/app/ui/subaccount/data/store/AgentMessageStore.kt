package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.SubAccountDaos
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatMessageDao
import com.ixtefen.android.appkit.logging.AppLogger

/** The messages of the sub-account's chats with colleagues (agent chats, biz 3). */
open class AgentMessageStore {
    fun getDaoHolder(): ChatMessageDao = SubAccountDaos.agentMessageDao

    /** The message sent or being sent under this request id, or null. */
    fun getMessage(requestId: String): ChatMessage2? = try {
        getDaoHolder().dao.queryForEq("request_id", requestId).firstOrNull()
    } catch (e: Exception) {
        AppLogger.d(e)
        null
    }

    fun saveMessage(message: ChatMessage2) {
        try {
            getDaoHolder().dao.createOrUpdate(message)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    /** Whether a message with this server id is stored. */
    fun exists(messageId: Long): Boolean = getDaoHolder().findByChatMessageId(messageId) != null

    /** Saves fetched messages in one batch, each created or updated by its row. */
    fun saveAll(messages: List<ChatMessage2>) {
        try {
            getDaoHolder().dao.callBatchTasks { messages.forEach { getDaoHolder().dao.createOrUpdate(it) } }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    fun updateMessage(message: ChatMessage2) {
        try {
            getDaoHolder().dao.update(message)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
