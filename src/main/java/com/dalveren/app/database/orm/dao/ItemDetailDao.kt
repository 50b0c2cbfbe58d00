package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBItemDetail
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored item details, by item id.
 */
class ItemDetailDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBItemDetail, Long>(helper, DBItemDetail::class.java)
