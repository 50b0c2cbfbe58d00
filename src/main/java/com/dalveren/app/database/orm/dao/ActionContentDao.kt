package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBActionContent
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored notification action contents, by action id.
 */
class ActionContentDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBActionContent, Long>(helper, DBActionContent::class.java)
