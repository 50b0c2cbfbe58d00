/*
 * Wraps the action-group DAO, looked up by key in the DatabaseManager DAO map when the store is
 * built, and deletes rows by id.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ActionGroupDao;

import java.util.Objects;

public class ActionGroupStore {

    public ActionGroupDao actionGroupDao;

    public ActionGroupStore() {
        this.actionGroupDao = (ActionGroupDao) DatabaseManager.getInstance().getDaoMap().get("ACTION_GROUP_DAO");
    }

    public void deleteById(long id) {
        ChatDaoHolder holder = actionGroupDao;
        // A missing DAO throws NullPointerException here, before the try, so it reaches the
        // caller; database errors inside the try are only logged.
        Objects.requireNonNull(holder);
        try {
            holder.getDao().deleteById(id);
        } catch (Exception e) {
            AppLogger.d(e);
        }
    }
}
