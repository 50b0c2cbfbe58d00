/*
 * Reads, deletes and batch-upserts ModelDetail rows, selecting reads and deletes by the item_id
 * column. Each method catches its own database error, logs it and returns normally, so callers see
 * an empty list or no effect rather than an exception.
 */
package com.dalveren.android.pluginchat.data.store

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.dao.ModelDetailDao
import com.dalveren.android.pluginchat.data.database.dao.ProductDetailUpsertCallable
import com.dalveren.plugins.chatinterface.product.db.ModelDetail
import java.sql.SQLException

class ModelDetailStore(databaseManager: ChatDatabaseManager) {
    /**
     * Fetched by the MODEL_DAO key that ChatDatabaseManager registers; a missing entry makes the
     * cast throw at construction.
     */
    private val modelDetailDao: ModelDetailDao = databaseManager.daoMap["MODEL_DAO"] as ModelDetailDao

    /**
     * Removes every model row of one item; finding no matching rows is not an error.
     */
    fun deleteByItemId(itemId: Long) {
        try {
            val builder = modelDetailDao.dao
                .deleteBuilder()
            builder.where().eq("item_id", itemId)
            builder.delete()
        } catch (e: SQLException) {
            AppLogger.d(e)
        }
    }

    /**
     * Returns all model rows for the item, or an empty list when the query fails.
     */
    fun getByItemId(itemId: Long): List<ModelDetail?> {
        var modelList: List<ModelDetail?>
        try {
            modelList = modelDetailDao.dao.queryBuilder().where()
                .eq("item_id", itemId)
                .query()
        } catch (e: SQLException) {
            AppLogger.d(e)
            modelList = emptyList()
        }
        return modelList
    }

    /**
     * Catches Exception broadly rather than SQLException, because the batch call can throw other
     * exception types.
     */
    fun saveModels(modelList: List<ModelDetail>) {
        try {
            modelDetailDao.dao.callBatchTasks(
                ProductDetailUpsertCallable(
                    modelDetailDao, modelList
                )
            )
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
