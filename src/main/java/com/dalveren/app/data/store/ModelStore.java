/*
 * Manages an item's model rows and model snapshot rows, using two DAOs fetched from the
 * DatabaseManager DAO map at construction. Deletes and snapshot reads filter on item_id, and
 * saveAll writes models through a batch task. Database errors are logged; a failed delete leaves
 * its rows in place and a failed snapshot read returns an empty list.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBModel;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;
import com.dalveren.app.database.orm.dao.ModelBatchSaveTask;
import com.dalveren.app.database.orm.dao.ModelDao;
import com.dalveren.app.database.orm.dao.ModelSnapshotDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ModelStore {

    public ModelDao modelDao;

    public ModelSnapshotDao modelSnapshotDao;

    public ModelStore() {
        this.modelDao = (ModelDao) DatabaseManager.getInstance().getDaoMap().get("MODEL_DAO");
        this.modelSnapshotDao = (ModelSnapshotDao) DatabaseManager.getInstance().getDaoMap().get("MODEL_SNAPSHOT_DAO");
    }


    public void deleteByItemId(long itemId) {
        ChatDaoHolder holder = this.modelDao;
        Objects.requireNonNull(holder);
        try {
            DeleteBuilder deleteBuilder = holder.getDao().deleteBuilder();
            // Removes every model row whose item_id equals the argument; finding no matching rows
            // is not an error.
            deleteBuilder.where().eq("item_id", itemId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            AppLogger.d(e);
        }
    }

    public List<DBModelSnapshot> getSnapshotsByItemId(long itemId) {
        // Snapshots come from the separate snapshot DAO, not modelDao, so deleteByItemId leaves
        // them untouched.
        ChatDaoHolder holder = this.modelSnapshotDao;
        Objects.requireNonNull(holder);
        ArrayList<DBModelSnapshot> list = new ArrayList<>();
        try {
            QueryBuilder queryBuilder = holder.getDao().queryBuilder();
            queryBuilder.where().eq("item_id", itemId);
            // No orderBy is set, so row order is whatever the database returns.
            list.addAll(queryBuilder.query());
        } catch (SQLException e) {
            AppLogger.d(e);
        }
        return list;
    }

    public void saveAll(List<DBModel> list) {
        // Unlike the other saveAll methods, this one has no emptiness check, so an empty list
        // still starts a batch call.
        ModelDao itemModelDao = this.modelDao;
        Objects.requireNonNull(itemModelDao);
        try {
            Dao<DBModel, Long> dao = itemModelDao.getDao();
            dao.callBatchTasks(new ModelBatchSaveTask(itemModelDao, list, dao));
        } catch (Exception e) {
            AppLogger.d(e);
        }
    }
}
