package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBCategory
import com.j256.ormlite.dao.Dao
import java.util.concurrent.Callable

/**
 * Saves a list of rows (insert or update) as one batch, for Dao.callBatchTasks. The rows are written through dao, the DAO that daoHolder holds.
 */
class SaveCategoriesTask(
    private val daoHolder: CategoryDao,
    private val rows: List<DBCategory>,
    private val dao: Dao<DBCategory, Int>,
) : Callable<Void?> {
    override fun call(): Void? {
        for (row in rows) {
            dao.createOrUpdate(row)
        }
        return null
    }
}
