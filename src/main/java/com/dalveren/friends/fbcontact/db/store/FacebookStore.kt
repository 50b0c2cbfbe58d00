package com.dalveren.friends.fbcontact.db.store

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.friends.relation.shopee_friend_relation.db.FriendDatabaseManager
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.sz.bizcommon.logger.BizLogger

/**
 * The user's social network friends (the fb_contact table of the friends database). Failures are
 * logged and read as empty.
 */
class FacebookStore private constructor() {

    private fun database(): SQLiteDatabase =
        FriendDatabaseManager.getInstance(AppContextHolder.context).databaseHelper.writableDatabase.also {
            it.execSQL(CREATE_TABLE)
        }

    fun getFBContactList(): List<FBContact> = query(null, null)

    fun getFBContactList(userIds: List<Int>): List<FBContact> {
        if (userIds.isEmpty()) return emptyList()
        return query("user_id IN (${userIds.joinToString(",") { "?" }})", userIds.map { it.toString() }.toTypedArray())
    }

    fun getFBContactIds(): List<Int> = getFBContactList().map { it.userId }

    fun getFBContact(userId: Long): FBContact? = query("user_id = ?", arrayOf(userId.toString())).firstOrNull()

    fun addOrUpdate(contacts: List<FBContact>) {
        write { db ->
            contacts.forEach {
                val values = ContentValues().apply {
                    put("user_id", it.userId)
                    put("username", it.userName)
                    put("is_mask", it.isMask?.let { mask -> if (mask) 1 else 0 })
                    put("portrait", it.portrait)
                    put("is_seller", it.isSeller?.let { seller -> if (seller) 1 else 0 })
                }
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
        }
    }

    fun deleteFBContacts(userIds: List<Int>) {
        write { db -> userIds.forEach { db.delete(TABLE, "user_id = ?", arrayOf(it.toString())) } }
    }

    fun clearFBContacts() {
        write { db -> db.delete(TABLE, null, null) }
    }

    private fun query(selection: String?, args: Array<String>?): List<FBContact> =
        try {
            database().query(TABLE, null, selection, args, null, null, null).use { cursor ->
                val result = ArrayList<FBContact>()
                while (cursor.moveToNext()) {
                    result.add(cursor.toContact())
                }
                result
            }
        } catch (e: Exception) {
            BizLogger.logError(e, "FacebookStore query failed")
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
            BizLogger.logError(e, "FacebookStore write failed")
        }
    }

    private fun Cursor.toContact(): FBContact {
        fun bool(column: String): Boolean? = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getInt(it) != 0 }
        return FBContact(
            getInt(getColumnIndexOrThrow("user_id")),
            getString(getColumnIndexOrThrow("username")),
            bool("is_mask"),
            getString(getColumnIndexOrThrow("portrait")),
            bool("is_seller")
        )
    }

    companion object {
        private const val TABLE = "fb_contact"
        private const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `fb_contact` (`user_id` INTEGER NOT NULL, " +
            "`username` TEXT, `is_mask` INTEGER, `portrait` TEXT, `is_seller` INTEGER, PRIMARY KEY(`user_id`))"

        private val INSTANCE by lazy { FacebookStore() }

        @JvmStatic
        fun getInstance(): FacebookStore = INSTANCE
    }
}
