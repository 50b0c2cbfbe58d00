/*
 * Stores lists of product slots in the CplItemId table, grouped by a tag built from a prefix and a
 * numeric id. Each save method builds its tag, turns slots into rows and calls replaceByTag, which
 * deletes every row with that tag and then upserts the new rows in one batch. getIdsByTag reads a
 * group back as ProductSlot objects.
 */
package com.dalveren.android.pluginchat.data.store

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.bean.CplItemId
import com.dalveren.android.pluginchat.data.database.dao.CplItemIdUpsertCallable
import com.dalveren.android.pluginchat.data.database.dao.ItemIdDao
import com.dalveren.plugins.chatinterface.product.ProductSlot
import java.sql.SQLException

class ItemIdStore(databaseManager: ChatDatabaseManager) {
    private val itemIdDao: ItemIdDao = databaseManager.daoMap["ITEM_ID_DAO"] as ItemIdDao

    /**
     * A failed query is logged and gives an empty list; rows come back in query order, with no
     * sort applied here.
     */
    fun getIdsByTag(tag: String): List<ProductSlot> {
        var objs: List<CplItemId>
        try {
            objs = itemIdDao.dao.queryBuilder().where()
                .eq(COLUMN_TAG, tag)
                .query()
        } catch (e: SQLException) {
            AppLogger.d(e)
            objs = emptyList()
        }
        val result: MutableList<ProductSlot> = ArrayList()
        for (obj in objs) {
            result.add(ProductSlot(obj.shopId, obj.itemId, obj.mTime))
        }
        return result
    }

    /**
     * Plain concatenation with no separator, e.g. shop_ and 12 give shop_12; a null part becomes
     * the text null.
     */
    fun buildKey(type: String?, value: String?): String {
        return type + value
    }

    /**
     * Delete and insert sit in separate try blocks: if the delete fails, the insert still runs,
     * and if the insert fails, the deleted rows stay gone.
     */
    fun replaceByTag(tag: String, entities: List<CplItemId>) {
        try {
            val deleteBuilder = itemIdDao.dao.deleteBuilder()
            deleteBuilder.where()
                .eq(COLUMN_TAG, tag)
            deleteBuilder.delete()
        } catch (e: SQLException) {
            AppLogger.d(e)
        }
        // Returning here leaves the tag with no rows, so an empty list clears the group.
        if (entities.isEmpty()) {
            return
        }
        try {
            itemIdDao.dao.callBatchTasks(
                CplItemIdUpsertCallable(
                    itemIdDao, entities
                )
            )
        } catch (e: Exception) {
            // Catches any Exception, not just SQLException, from the batch call, logging it and
            // returning normally.
            AppLogger.d(e)
        }
    }

    fun saveShopIds(shopId: Int, idList: List<ProductSlot>) {
        // With shopId 42 the tag is shop_42; the other save methods differ only in prefix, so the
        // same number under another prefix forms a separate group.
        val tag = buildKey(TAG_SHOP, shopId.toString())
        val beanList = idList.map { CplItemId(it.itemId, it.type, it.index, tag) }
        replaceByTag(tag, beanList)
    }

    fun saveRecentIds(pairShopId: Int, idList: List<ProductSlot>) {
        val tag = buildKey(TAG_RECENT, pairShopId.toString())
        val beanList = idList.map { CplItemId(it.itemId, it.type, it.index, tag) }
        replaceByTag(tag, beanList)
    }

    fun saveChatItemIds(id: Int, idList: List<ProductSlot>) {
        val tag = buildKey(TAG_CHAT_ITEM, id.toString())
        val beanList = idList.map { CplItemId(it.itemId, it.type, it.index, tag) }
        replaceByTag(tag, beanList)
    }

    companion object {
        private const val COLUMN_TAG = "tag"
        private const val TAG_SHOP = "shop_"
        private const val TAG_RECENT = "recent_"
        private const val TAG_CHAT_ITEM = "chat_item_"
    }
}
