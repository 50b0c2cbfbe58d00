package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored orders, by order id.
 */
class OrderDetailDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBOrderDetail, Long>(helper, DBOrderDetail::class.java)
