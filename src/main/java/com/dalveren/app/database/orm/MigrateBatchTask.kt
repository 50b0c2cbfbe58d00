package com.dalveren.app.database.orm

import com.dalveren.app.database.MigrationItem
import com.j256.ormlite.dao.Dao
import java.util.concurrent.Callable

/**
 * Writes every row that still needs it into the dao, in one batch (one transaction).
 */
class MigrateBatchTask<T, ID>(
    private val dao: Dao<T, ID>,
    private val values: List<MigrationItem<T>>
) : Callable<Void?> {

    override fun call(): Void? {
        for (item in values) {
            if (item.needMigrate()) {
                dao.createOrUpdate(item.migrate())
            }
        }
        return null
    }
}
