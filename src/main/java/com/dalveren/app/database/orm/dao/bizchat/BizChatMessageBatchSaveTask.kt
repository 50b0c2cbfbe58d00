/*
 * A Callable that creates or updates each message through the given message DAO and returns null
 * when it finishes.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import java.util.concurrent.Callable

class BizChatMessageBatchSaveTask<D : DBBizChatMessage> constructor(
    private val messageDao: BaseBizChatMessageDao<D>,
    private val messages: List<DBBizChatMessage>,
) : Callable<Void?> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): Void? {
        for (message in messages) {
            // The unchecked cast to D is needed because the list is typed to the base message
            // class.
            messageDao.dao.createOrUpdate(message as D)
        }
        return null
    }
}
