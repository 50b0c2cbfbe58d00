/*
 * DAO for ItemDetail rows keyed by a nullable Long, adding one lookup by a list of item ids.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.plugins.chatinterface.product.db.ItemDetail
import java.sql.SQLException

class ItemDetailDao(helper: DatabaseHelper) : ChatDaoHolder<ItemDetail, Long?>(
    helper,
    ItemDetail::class.java
) {
    /**
     * Returns rows whose item_id column is in the given list; a query SQLException is logged and
     * yields an empty list instead of propagating.
     */
    fun findByItemIds(itemList: List<Long>): List<ItemDetail> {
        try {
            return getDao().queryBuilder().where()
                .`in`("item_id", itemList)
                .query()
        } catch (e: SQLException) {
            AppLogger.d(e)
        }
        return emptyList()
    }
}
