/*
 * Reads and writes action content rows through the ORMLite DAO that the shared DatabaseManager map
 * holds under ACTION_CONTENT_DAO. Each method wraps its database call in its own try block and
 * logs any failure through AppLogger. On failure it falls back to null, an empty list, or doing
 * nothing, so no SQLException reaches the caller.
 */
package com.dalveren.app.data.store;

import com.j256.ormlite.stmt.QueryBuilder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBActionContent;
import com.dalveren.app.database.orm.dao.ActionContentDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ActionContentStore {

    /**
     * Looked up once per instance at construction. The cast assumes the map holds an
     * ActionContentDao under this key.
     */
    public ActionContentDao actionContentDao = (ActionContentDao) DatabaseManager.getInstance().getDaoMap().get("ACTION_CONTENT_DAO");

    public void deleteActionContent(long contentId) {
        try {
            this.actionContentDao.getDao().deleteById(contentId);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public void deleteAllActionContents() {
        try {
            // A delete builder with no where clause removes every row of the table.
            this.actionContentDao.getDao().deleteBuilder().delete();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public DBActionContent getActionContent(long id) {
        DBActionContent content;
        try {
            // Returns the first row whose id matches, or null when none does or the query fails.
            content = (DBActionContent) this.actionContentDao.getDao().queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            AppLogger.logException(e);
            content = null;
        }
        return content;
    }

    public List<DBActionContent> getActionContents(List<Long> ids) {
        List contents;
        // A null or empty id list skips the query entirely and yields a new empty list.
        if (ids != null && ids.size() > 0) {
            try {
                QueryBuilder builder = this.actionContentDao.getDao().queryBuilder();
                // Orders by id descending (false means not ascending), so for ids [3, 7] the row
                // with id 7 comes first.
                builder.orderBy("id", false).where().in("id", ids);
                contents = builder.query();
            } catch (Exception e) {
                AppLogger.logException(e);
                contents = new ArrayList<>();
            }
        } else {
            contents = new ArrayList<>();
        }
        return contents;
    }

    /**
     * Stores the contents, replacing those with the same id. Failures are logged and swallowed.
     */
    public void saveActionContents(List<DBActionContent> contents) {
        try {
            // Rows are written one at a time, not in one transaction. A failure stops the loop, so
            // earlier rows stay saved and later ones are skipped. A null list is caught and logged
            // the same way.
            for (DBActionContent content : contents) {
                this.actionContentDao.getDao().createOrUpdate(content);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
