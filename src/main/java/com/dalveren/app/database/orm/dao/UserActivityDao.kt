package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBUserActivity
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored activities, by activity id.
 */
class UserActivityDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBUserActivity, Long>(helper, DBUserActivity::class.java)
