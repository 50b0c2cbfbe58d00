package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBReturnItem
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder

/**
 * DAO for the stored return requests, by return id.
 */
class ReturnItemDao(helper: DatabaseHelper) :
    ChatDaoHolder<DBReturnItem, Long>(helper, DBReturnItem::class.java) {

    /** Drops the return requests the DAO's object cache holds, so the next reads go to the table. */
    fun clearCache() {
        dao.clearObjectCache()
    }
}
