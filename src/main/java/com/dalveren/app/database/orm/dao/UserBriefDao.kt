package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBUserBrief
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * DAO for the stored user briefs, by user id.
 */
class UserBriefDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBUserBrief, Int>(helper, DBUserBrief::class.java) {

    /** The stored briefs of these users; users not stored are left out, and a failure gives none. */
    fun getByIds(userIds: List<Int>): List<DBUserBrief> {
        if (userIds.isEmpty()) return emptyList()
        return try {
            dao.queryBuilder().where().`in`("userId", userIds).query()
        } catch (e: Exception) {
            AppLogger.d(e)
            emptyList()
        }
    }
}
