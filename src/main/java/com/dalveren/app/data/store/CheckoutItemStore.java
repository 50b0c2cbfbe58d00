/*
 * Reads, deletes and batch-saves checkout item rows through the CheckoutItemDao, looked up by key
 * in the DatabaseManager DAO map in the constructor. Database errors are logged and swallowed, so
 * getById returns null on failure and the write methods return normally.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.database.orm.dao.CheckoutItemBatchSaveTask;
import com.dalveren.app.database.orm.dao.CheckoutItemDao;

import java.util.List;
import java.util.Objects;

public class CheckoutItemStore {

    public CheckoutItemDao checkoutItemDao;

    public CheckoutItemStore() {
        this.checkoutItemDao = (CheckoutItemDao) DatabaseManager.getInstance().getDaoMap().get("CHECKOUT_ITEM_DAO");
    }

    public DBCheckoutItem getById(long id) {
        ChatDaoHolder holder = this.checkoutItemDao;
        Objects.requireNonNull(holder);
        DBCheckoutItem item;
        try {
            // ORMLite queryForId returns null when no row has this id, so a null result means the
            // row is absent or the query failed.
            item = (DBCheckoutItem) holder.getDao().queryForId(id);
        } catch (Exception e) {
            AppLogger.d(e);
            item = null;
        }
        return item;
    }

    public void deleteById(long id) {
        ChatDaoHolder holder = this.checkoutItemDao;
        Objects.requireNonNull(holder);
        try {
            holder.getDao().deleteById(id);
        } catch (Exception e) {
            AppLogger.d(e);
        }
    }

    public void saveAll(List<DBCheckoutItem> list) {
        // The emptiness check comes before the null check, so an empty list returns without
        // touching the DAO at all.
        if (!list.isEmpty()) {
            CheckoutItemDao itemDao = this.checkoutItemDao;
            Objects.requireNonNull(itemDao);
            try {
                Dao<DBCheckoutItem, Long> dao = itemDao.getDao();
                // The batch task receives both the CheckoutItemDao and its ORMLite Dao, and
                // callBatchTasks runs it in batch mode.
                dao.callBatchTasks(new CheckoutItemBatchSaveTask(itemDao, list, dao));
            } catch (Exception e) {
                AppLogger.d(e);
            }
        }
    }


}
