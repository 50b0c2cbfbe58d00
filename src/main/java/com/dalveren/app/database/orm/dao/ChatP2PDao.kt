package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * DAO for the stored person-to-person chats, keyed by chat id.
 */
class ChatP2PDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBChat, Long>(helper, DBChat::class.java) {

    /** The chat with this user, or null when none is stored or the query fails. */
    fun findByUserId(userId: Int): DBChat? {
        return try {
            dao.queryBuilder().where().eq("userId", userId).queryForFirst()
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
    }
}
