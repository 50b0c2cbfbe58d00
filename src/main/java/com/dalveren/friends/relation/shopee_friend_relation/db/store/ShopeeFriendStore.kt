package com.dalveren.friends.relation.shopee_friend_relation.db.store

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friends.relation.shopee_friend_relation.db.FriendDatabaseManager
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.sz.bizcommon.logger.BizLogger

/**
 * The user's friends on the platform (the shopee_friend table of the friends database), one row
 * per friend. Failures are logged and read as empty.
 */
class ShopeeFriendStore private constructor() {

    private fun database(): SQLiteDatabase =
        FriendDatabaseManager.getInstance(AppContextHolder.context).databaseHelper.writableDatabase.also {
            it.execSQL(ShopeeFriend.CREATE_TABLE)
        }

    fun getAll(): List<ShopeeFriend> = query(null, null)

    fun getByIds(friendUids: List<Int>): List<ShopeeFriend> {
        if (friendUids.isEmpty()) return emptyList()
        val marks = friendUids.joinToString(",") { "?" }
        return query("${ShopeeFriend.FRIEND_UID} IN ($marks)", friendUids.map { it.toString() }.toTypedArray())
    }

    /** Replaces every stored friend with [friends]. */
    fun replaceAll(friends: List<ShopeeFriend>) {
        write { db ->
            db.delete(ShopeeFriend.SHOPEE_FRIEND_TABLE_NAME, null, null)
            friends.forEach { db.insertWithOnConflict(ShopeeFriend.SHOPEE_FRIEND_TABLE_NAME, null, it.toValues(), SQLiteDatabase.CONFLICT_REPLACE) }
        }
    }

    fun save(friends: List<ShopeeFriend>) {
        write { db ->
            friends.forEach { db.insertWithOnConflict(ShopeeFriend.SHOPEE_FRIEND_TABLE_NAME, null, it.toValues(), SQLiteDatabase.CONFLICT_REPLACE) }
        }
    }

    fun delete(friendUids: List<Int>) {
        write { db ->
            friendUids.forEach {
                db.delete(ShopeeFriend.SHOPEE_FRIEND_TABLE_NAME, "${ShopeeFriend.FRIEND_UID} = ?", arrayOf(it.toString()))
            }
        }
    }

    fun clear() {
        write { db -> db.delete(ShopeeFriend.SHOPEE_FRIEND_TABLE_NAME, null, null) }
    }

    private fun query(selection: String?, args: Array<String>?): List<ShopeeFriend> =
        try {
            database().query(ShopeeFriend.SHOPEE_FRIEND_TABLE_NAME, null, selection, args, null, null, null).use { cursor ->
                val result = ArrayList<ShopeeFriend>()
                while (cursor.moveToNext()) {
                    result.add(cursor.toFriend())
                }
                result
            }
        } catch (e: Exception) {
            BizLogger.logError(e, "ShopeeFriendStore query failed")
            emptyList()
        }

    private fun write(block: (SQLiteDatabase) -> Unit) {
        try {
            val db = database()
            db.beginTransaction()
            try {
                block(db)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } catch (e: Exception) {
            BizLogger.logError(e, "ShopeeFriendStore write failed")
        }
    }

    private fun ShopeeFriend.toValues() = ContentValues().apply {
        put(ShopeeFriend.FRIEND_UID, friendUid)
        put(ShopeeFriend.SOURCE, source)
        put(ShopeeFriend.FRIEND_NAME, friendName)
        put(ShopeeFriend.USERNAME, userName)
        put(ShopeeFriend.IS_SELLER, isSeller?.let { if (it) 1 else 0 })
        put(ShopeeFriend.PORTRAIT, portrait)
        put(ShopeeFriend.STATUS, status)
    }

    private fun Cursor.toFriend(): ShopeeFriend {
        fun int(column: String): Int? = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getInt(it) }
        fun str(column: String): String? = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getString(it) }
        return ShopeeFriend(
            friendUid = int(ShopeeFriend.FRIEND_UID) ?: 0,
            source = int(ShopeeFriend.SOURCE),
            friendName = str(ShopeeFriend.FRIEND_NAME),
            userName = str(ShopeeFriend.USERNAME),
            isSeller = int(ShopeeFriend.IS_SELLER)?.let { it == 1 },
            portrait = str(ShopeeFriend.PORTRAIT),
            status = int(ShopeeFriend.STATUS)
        )
    }

    companion object {
        private val INSTANCE by lazy { ShopeeFriendStore() }

        @JvmStatic
        fun getInstance(): ShopeeFriendStore = INSTANCE
    }
}
