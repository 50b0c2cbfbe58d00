package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBOrderItem
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored order item lines.
 */
class OrderItemDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBOrderItem, Long>(helper, DBOrderItem::class.java)
