package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBItemSnapShot
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored item snapshots, by item id.
 */
class ItemSnapshotDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBItemSnapShot, Long>(helper, DBItemSnapShot::class.java)
