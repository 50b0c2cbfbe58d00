/*
 * Looks up stored item snapshots by item id through the snapshot DAO. The item detail DAO is
 * fetched alongside it in the same instance initializer.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.dalveren.app.database.orm.dao.ItemDetailDao;
import com.dalveren.app.database.orm.dao.ItemSnapshotDao;

import java.sql.SQLException;

public class ItemSnapshotStore {

    public ItemDetailDao itemDetailDao;
    public ItemSnapshotDao itemSnapshotDao;

    {
        itemDetailDao = (ItemDetailDao) DatabaseManager.getInstance().getDaoMap().get("ITEM_DETAIL_DAO");
        itemSnapshotDao = (ItemSnapshotDao) DatabaseManager.getInstance().getDaoMap().get("ITEM_SNAPSHOT_DAO");
    }

    public DBItemSnapShot getItemSnapshot(long itemId) {
        DBItemSnapShot itemSnapShot = null;
        try {
            // Returns null when no snapshot has this id, or when the query throws an SQLException,
            // which is logged.
            itemSnapShot = (DBItemSnapShot) itemSnapshotDao.getDao().queryForId(itemId);
        } catch (final SQLException e) {
            AppLogger.d(e);
        }
        return itemSnapShot;
    }
}
