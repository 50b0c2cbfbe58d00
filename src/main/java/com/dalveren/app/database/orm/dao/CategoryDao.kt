package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBCategory
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored categories, by category id.
 */
class CategoryDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBCategory, Int>(helper, DBCategory::class.java)
