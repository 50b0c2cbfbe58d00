package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBShopInfo
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored shop profiles, by shop id.
 */
class ShopInfoDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBShopInfo, Int>(helper, DBShopInfo::class.java)
