package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.SubAccountDaos
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.ixtefen.android.appkit.logging.AppLogger

/** The sub-account's conversations with buyers (biz 2). */
open class ChatStore {
    fun getConversation(convId: Long): BuyerConversation? = try {
        SubAccountDaos.buyerConversationDao.dao.queryForId(convId)
    } catch (e: Exception) {
        AppLogger.d(e)
        null
    }

    /** Every stored conversation; none when the table can't be read. */
    fun getConversations(): List<BuyerConversation> = try {
        SubAccountDaos.buyerConversationDao.dao.queryForAll()
    } catch (e: Exception) {
        AppLogger.d(e)
        emptyList()
    }

    fun saveConversation(conversation: BuyerConversation) {
        try {
            SubAccountDaos.buyerConversationDao.dao.createOrUpdate(conversation)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
