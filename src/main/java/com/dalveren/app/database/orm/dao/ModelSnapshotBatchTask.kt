package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBModelSnapshot
import com.dalveren.app.database.orm.bean.IModelDetail
import com.j256.ormlite.dao.Dao
import java.util.concurrent.Callable

/**
 * Saves a list of rows (insert or update) as one batch, for Dao.callBatchTasks. The rows are written through dao, the DAO that daoHolder holds.
 */
class ModelSnapshotBatchTask(
    private val daoHolder: ModelSnapshotDao,
    private val rows: List<IModelDetail>,
    private val dao: Dao<DBModelSnapshot, Long>,
) : Callable<Void?> {
    override fun call(): Void? {
        for (row in rows) {
            dao.createOrUpdate(row as DBModelSnapshot)
        }
        return null
    }
}
