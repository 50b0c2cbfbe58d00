/*
 * Caches item details by keeping their ordered ids in a JSON data store under id_list while the
 * rows live in the ItemDetail table. cachedItems reads the id list, fetches all matching rows in
 * one query and rebuilds them in stored order. saveItems batch-upserts rows but never writes the
 * id list, which changes only through idJsonDataStore.
 */
package com.dalveren.android.pluginchat.data.store

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.dao.ItemDetailDao
import com.dalveren.android.pluginchat.data.database.dao.ProductItemUpsertCallable
import com.dalveren.android.pluginchat.helper.datastore.JsonDataStore
import com.dalveren.core.datastore.DataStore
import com.dalveren.plugins.chatinterface.product.db.ItemDetail

class ItemDetailStore(
    databaseManager: ChatDatabaseManager,
    dataStore: DataStore
) {
    /**
     * A missing entry or one of another type under this key makes the cast throw when the store is
     * built.
     */
    val itemDetailDao: ItemDetailDao = databaseManager.daoMap["ITEM_DETAIL_DAO"] as ItemDetailDao
    val idJsonDataStore: JsonDataStore<List<Long>> =
        JsonDataStore<List<Long>>(dataStore, KEY_ID_LIST, "[]", ItemDetailIdListTypeToken())
    fun getItemMap(idList: List<Long>): Map<Long, ItemDetail> {
        // Keys the map by each row's id; if two rows share an id, the later one wins.
        return itemDetailDao.findByItemIds(idList).associateBy({ it.id }, { it })
    }

    val cachedItems: List<ItemDetail>
        get() {
            val idList = idJsonDataStore.get() ?: emptyList()
            val itemMap: Map<Long, ItemDetail> = getItemMap(idList)
            val items: MutableList<ItemDetail> = ArrayList()
            // Walks the stored ids so output keeps their order, e.g. ids [5, 2, 9] with no row for
            // 2 give [row 5, row 9]; an id repeated in the list is repeated in the output.
            for (id in idList) {
                val itemDetail = itemMap[id]
                if (itemDetail != null) {
                    items.add(itemDetail)
                }
            }
            return items
        }

    fun saveItems(list: List<ItemDetail>) {
        try {
            itemDetailDao.getDao()
                .callBatchTasks(ProductItemUpsertCallable(itemDetailDao, list))
        } catch (e: Exception) {
            // Any exception from the batch is logged and dropped, so callers cannot tell whether
            // the rows were saved.
            AppLogger.d(e)
        }
    }

    companion object {
        private const val KEY_ID_LIST = "id_list"
    }
}
