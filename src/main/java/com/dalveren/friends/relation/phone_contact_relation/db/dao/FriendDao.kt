package com.dalveren.friends.relation.phone_contact_relation.db.dao

import com.dalveren.friends.relation.phone_contact_relation.db.bean.DBFriend
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger
import java.sql.SQLException

/** The friend table: one row per friend, by user id. Failures are logged and read as empty. */
class FriendDao(helper: DatabaseHelper) : ChatDaoHolder<DBFriend, Int>(helper, DBFriend::class.java) {

    fun getAll(): List<DBFriend> = query { dao.queryForAll() } ?: emptyList()

    fun getByIds(userIds: List<Int>): List<DBFriend> =
        query { dao.queryBuilder().where().`in`(DBFriend.COLUMN.USER_ID, userIds).query() } ?: emptyList()

    fun get(userId: Int): DBFriend? = query { dao.queryForId(userId) }

    fun getByRelation(relation: Int): List<DBFriend> =
        query { dao.queryForEq(DBFriend.COLUMN.RELATION, relation) } ?: emptyList()

    fun getMasked(): List<DBFriend> =
        query { dao.queryForEq(DBFriend.COLUMN.IS_MASKED, true) } ?: emptyList()

    fun save(friends: List<DBFriend>) {
        query { dao.callBatchTasks { friends.forEach { dao.createOrUpdate(it) } } }
    }

    fun delete(userIds: List<Int>) {
        query { dao.deleteIds(userIds) }
    }

    fun clear() {
        query { dao.deleteBuilder().delete() }
    }

    private fun <R> query(block: () -> R): R? =
        try {
            block()
        } catch (e: SQLException) {
            AppLogger.d(e)
            null
        } catch (e: RuntimeException) {
            AppLogger.d(e)
            null
        }

    companion object {
        /** The relation of two users who follow each other (each direction is one bit). */
        const val RELATION_TWO_WAY = 3
    }
}
