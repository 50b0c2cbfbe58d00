/*
 * Configures the chat database manager with a fixed name prefix, the current session's user id, a
 * helper built on the app context, and three DAOs registered under string keys. The stores later
 * fetch these DAOs from daoMap with the same literal strings and cast them, so renaming a key here
 * breaks those lookups.
 */
package com.dalveren.android.pluginchat.data.database

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseManager
import com.dalveren.android.pluginchat.AppContext
import com.dalveren.android.pluginchat.data.database.dao.ItemDetailDao
import com.dalveren.android.pluginchat.data.database.dao.ItemIdDao
import com.dalveren.android.pluginchat.data.database.dao.ModelDetailDao
import com.dalveren.android.pluginchat.wrapper.userSession

class ChatDatabaseManager : DatabaseManager() {
    override fun getDbPrefix(): String {
        return DATABASE_PREFIX
    }

    override fun __initDao() {
        registerDao(DAO_ITEM_DETAIL, ItemDetailDao(mDBHelper))
        registerDao(DAO_MODEL, ModelDetailDao(mDBHelper))
        registerDao(DAO_ITEM_ID, ItemIdDao(mDBHelper))
    }

    override fun __getUserId(): Int {
        // Read from the session on every call rather than cached in the manager.
        return userSession.userId
    }

    override fun __createDatabaseHelper(format: String, databaseManager: DatabaseManager): DatabaseHelper {
        return ChatDatabaseHelper(AppContext.context, format, databaseManager)
    }

    companion object {
        private const val DATABASE_PREFIX = "shopee_chat"
        /**
         * These key strings are repeated literally in ItemDetailStore, ModelDetailStore and
         * ItemIdStore.
         */
        private const val DAO_ITEM_DETAIL = "ITEM_DETAIL_DAO"
        private const val DAO_MODEL = "MODEL_DAO"
        private const val DAO_ITEM_ID = "ITEM_ID_DAO"
    }
}
