package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.orm.bean.DBChatMessage
import com.j256.ormlite.dao.Dao
import java.util.concurrent.Callable

/**
 * Saves a list of rows (insert or update) as one batch, for Dao.callBatchTasks. The rows are written through dao.
 */
class ChatMessageBatchSaveTask(
    private val rows: List<DBChatMessage>,
    private val dao: Dao<DBChatMessage, Long>,
) : Callable<Void?> {
    override fun call(): Void? {
        for (row in rows) {
            dao.createOrUpdate(row)
        }
        return null
    }
}
