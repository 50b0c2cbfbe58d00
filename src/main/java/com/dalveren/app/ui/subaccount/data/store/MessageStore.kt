package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.SubAccountDaos
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatMessageRecordDao
import com.ixtefen.android.appkit.logging.AppLogger

/** The messages of the sub-account's chats with buyers (biz 2). */
open class MessageStore {
    val messageDao: ChatMessageRecordDao
        get() = SubAccountDaos.buyerMessageDao

    /** The message sent or being sent under this request id, or null. */
    fun getMessage(requestId: String): SaToBuyerChatMessage? = try {
        messageDao.dao.queryForEq("request_id", requestId).firstOrNull()
    } catch (e: Exception) {
        AppLogger.d(e)
        null
    }

    fun hasMessage(messageId: Long): Boolean = messageDao.findFirstByChatMessageId(messageId) != null

    fun saveMessage(message: SaToBuyerChatMessage) {
        try {
            messageDao.dao.createOrUpdate(message)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    /** Saves fetched messages in one batch, each created or updated by its row. */
    fun saveAll(messages: List<SaToBuyerChatMessage>) {
        try {
            messageDao.dao.callBatchTasks { messages.forEach { messageDao.dao.createOrUpdate(it) } }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    fun updateMessage(message: SaToBuyerChatMessage) {
        try {
            messageDao.dao.update(message)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    fun deleteMessage(message: SaToBuyerChatMessage) {
        try {
            messageDao.dao.delete(message)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
