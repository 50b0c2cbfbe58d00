package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.UserActivityDao;

public class UserActivityStore {
    /**
     * The DAO is looked up from DatabaseManager when the store is constructed.
     */
    public UserActivityDao userActivityDao = (UserActivityDao) DatabaseManager.getInstance().getDaoMap().get("USER_ACTIVITY_DAO");
}
