package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBRefund
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored refunds, by refund id.
 */
class RefundDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBRefund, Long>(helper, DBRefund::class.java)
