/*
 * Reads single return items by id and writes batches of them through the return item DAO, and also
 * holds the refund DAO. Both DAOs are taken from the database manager's registry at construction.
 */
package com.dalveren.app.data.store.order;

import com.j256.ormlite.dao.Dao;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.database.orm.dao.RefundDao;
import com.dalveren.app.database.orm.dao.ReturnItemBatchTask;
import com.dalveren.app.database.orm.dao.ReturnItemDao;

import java.util.List;

public class ReturnItemStore {
    public ReturnItemDao returnItemDao;
    public RefundDao refundDao;

    public ReturnItemStore() {
        returnItemDao = (ReturnItemDao) DatabaseManager.getInstance().getDaoMap()
                .get("RETURN_ITEM_DAO");
        refundDao = (RefundDao) DatabaseManager.getInstance().getDaoMap().get("REFUND_DAO");
    }

    public DBReturnItem getById(long returnId) {
        DBReturnItem item;
        try {
            // Yields null for a missing id or a failed query; the failure is logged.
            item = (DBReturnItem) returnItemDao.getDao().queryForId(returnId);
        } catch (Exception e) {
            AppLogger.logException(e);
            item = null;
        }
        return item;
    }

    public void replaceAll(List<DBReturnItem> returnItems) {
        // Null or empty input returns before the batch runs and before the cache is cleared.
        if (returnItems == null || returnItems.isEmpty()) {
            return;
        }
        try {
            Dao<DBReturnItem, Long> dao = returnItemDao.getDao();
            dao.callBatchTasks(new ReturnItemBatchTask(returnItemDao, returnItems, dao));
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        // Runs after the batch whether it succeeded or threw, so the DAO's cache is cleared in
        // both cases.
        returnItemDao.clearCache();
    }
}
