/*
 * Fetches user activity rows by id through the UserActivityDao from the shared DatabaseManager
 * map.
 */
package com.dalveren.app.data.store;

import com.j256.ormlite.stmt.QueryBuilder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBUserActivity;
import com.dalveren.app.database.orm.dao.UserActivityDao;

import java.util.ArrayList;
import java.util.List;

public class UserActivityStore {
    /**
     * Fetched once per instance; the cast assumes the map holds a UserActivityDao under this key.
     */
    public UserActivityDao userActivityDao = (UserActivityDao) DatabaseManager.getInstance().getDaoMap().get("USER_ACTIVITY_DAO");

    /**
     * The stored activities of these ids, newest (highest id) first; none for null or empty ids or
     * a failed query.
     */
    public List<DBUserActivity> getUserActivities(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            QueryBuilder<DBUserActivity, Long> builder = userActivityDao.getDao().queryBuilder();
            // Sorting by activityId with false gives descending order. The IN clause limits rows
            // to the requested ids; ids with no row are simply absent.
            builder.orderBy("activityId", false).where().in("activityId", ids);
            return builder.query();
        } catch (Exception e) {
            AppLogger.logException(e);
            return new ArrayList<>();
        }
    }
}
