/*
 * Saves and clears cached categories in the local database through the category DAO from the
 * database manager. Failures are logged and swallowed.
 */
package com.dalveren.app.data.store;

import com.j256.ormlite.dao.Dao;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBCategory;
import com.dalveren.app.database.orm.dao.CategoryDao;
import com.dalveren.app.database.orm.dao.SaveCategoriesTask;

import java.sql.SQLException;
import java.util.List;

public class CategoryStore {

    public CategoryDao categoryDao = (CategoryDao) DatabaseManager.getInstance().getDaoMap().get("CATEGORY_DAO");

    public void saveCategories(final List<DBCategory> categories) {
        try {
            Dao<DBCategory, Integer> dao = categoryDao.getDao();
            // Every category goes through SaveCategoriesTask in a single batch call. No empty-list
            // check happens first, unlike BlockUserStore.
            dao.callBatchTasks(new SaveCategoriesTask(categoryDao, categories, dao));
        } catch (final Exception e) {
            AppLogger.d(e);
        }
    }

    public void clearCategories() {
        try {
            // A delete builder with no where clause removes every row of the category table.
            categoryDao.getDao().deleteBuilder().delete();
        } catch (final SQLException e) {
            AppLogger.d(e);
        }
    }
};
