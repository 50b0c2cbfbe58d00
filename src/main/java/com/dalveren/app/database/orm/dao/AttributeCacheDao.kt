package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBAttributeCache
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored category attribute definitions, by category id.
 */
class AttributeCacheDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBAttributeCache, Int>(helper, DBAttributeCache::class.java)
