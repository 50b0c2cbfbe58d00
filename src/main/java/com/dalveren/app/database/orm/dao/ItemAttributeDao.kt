package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBItemAttribute
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored item attributes, by item id.
 */
class ItemAttributeDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBItemAttribute, Long>(helper, DBItemAttribute::class.java)
