package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBCheckoutItem
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored checkouts, by checkout id.
 */
class CheckoutItemDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBCheckoutItem, Long>(helper, DBCheckoutItem::class.java)
