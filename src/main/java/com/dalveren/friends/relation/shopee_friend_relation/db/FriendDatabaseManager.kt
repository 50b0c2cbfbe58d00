package com.dalveren.friends.relation.shopee_friend_relation.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.dalveren.friends.base.env.env
import com.dalveren.friends.phonecontact.db.dao.ShopeeContactDao
import com.dalveren.friends.relation.phone_contact_relation.db.FriendUpgradeHelper
import com.dalveren.friends.relation.phone_contact_relation.db.dao.FriendDao
import com.dalveren.sz.bizcommon.AppContextHolder
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseManager
import com.ixtefen.android.appkit.database.UpgradeHelper

/**
 * The friends library's database of the logged-in user ("friend_sdk_<userId>.db"): the friend
 * table and the synced phone book. It opens when created.
 */
class FriendDatabaseManager @JvmOverloads constructor(
    private val context: Context = AppContextHolder.context
) : DatabaseManager() {

    lateinit var friendDao: FriendDao
        private set

    lateinit var shopeeContactDao: ShopeeContactDao
        private set

    init {
        init()
    }

    override fun getDbPrefix(): String = "friend_sdk"

    override fun __getUserId(): Int = env.userId()

    override fun __createDatabaseHelper(databaseName: String, databaseManager: DatabaseManager): DatabaseHelper =
        FriendDatabaseHelper(context, databaseName, databaseManager)

    override fun __initDao() {
        friendDao = FriendDao(mDBHelper).also { registerDao("friend", it) }
        shopeeContactDao = ShopeeContactDao(mDBHelper).also { registerDao("contact", it) }
    }

    private class FriendDatabaseHelper(context: Context, databaseName: String, manager: DatabaseManager) :
        DatabaseHelper(context, databaseName, manager, 1) {
        override fun __createUpgradeHelper(database: SQLiteDatabase, oldVersion: Int, newVersion: Int): UpgradeHelper =
            FriendUpgradeHelper(database, oldVersion, newVersion)
    }

    companion object {
        @Volatile
        private var instance: FriendDatabaseManager? = null

        /** The shared database of the current user, reopened when the user changed. */
        @JvmStatic
        fun getInstance(context: Context): FriendDatabaseManager {
            val current = instance
            if (current != null && current.databaseName == "friend_sdk_${env.userId()}.db") {
                return current
            }
            return synchronized(this) {
                instance?.takeIf { it.databaseName == "friend_sdk_${env.userId()}.db" }
                    ?: FriendDatabaseManager(context.applicationContext ?: context).also {
                        instance?.close()
                        instance = it
                    }
            }
        }
    }
}
