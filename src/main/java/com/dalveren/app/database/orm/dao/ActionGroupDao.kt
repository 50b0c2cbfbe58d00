package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBActionGroup
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored notification action groups, by group id.
 */
class ActionGroupDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBActionGroup, Long>(helper, DBActionGroup::class.java)
