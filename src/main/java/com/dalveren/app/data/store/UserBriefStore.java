/*
 * Reads and saves user brief rows through the UserBriefDao. A single lookup never returns null: a
 * miss or a failed query yields a placeholder brief for that id. Map lookups key rows by user id,
 * and the recent variant keeps only rows cached within the last hour. Saves run as one ORMLite
 * batch task.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.dao.UserBriefBatchTask;
import com.dalveren.app.database.orm.dao.UserBriefDao;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class UserBriefStore {
    public UserBriefDao userBriefDao = (UserBriefDao) DatabaseManager.getInstance().getDaoMap().get("USER_BRIEF_DAO");

    public DBUserBrief getUserBrief(int userId) {
        DBUserBrief bUserBrief;
        try {
            Dao dao = this.userBriefDao.getDao();
            bUserBrief = (DBUserBrief) dao.queryForId(userId);
            // The query result, possibly null, goes to AppUtil.onDaoQueryResult before the null
            // check below.
            AppUtil.onDaoQueryResult(dao, bUserBrief);
        } catch (SQLException e) {
            AppLogger.logException(e);
            bUserBrief = null;
        }
        if (bUserBrief != null) {
            return bUserBrief;
        }
        return DBUserBrief.createPlaceholder(userId);
    }

    public HashMap<Integer, DBUserBrief> getUserBriefMap(List<Integer> userIds) {
        // Ids with no row are absent from the map; if two rows share a user id, the later one
        // wins.
        List<DBUserBrief> list = this.userBriefDao.getByIds(userIds);
        HashMap<Integer, DBUserBrief> userMap = new HashMap<>();
        for (DBUserBrief userBrief : list) {
            userMap.put(Integer.valueOf(userBrief.getUserId()), userBrief);
        }
        return userMap;
    }

    public HashMap<Integer, DBUserBrief> getRecentUserBriefMap(List<Integer> userIds) {
        List<DBUserBrief> list = this.userBriefDao.getByIds(userIds);
        HashMap<Integer, DBUserBrief> userMap = new HashMap<>();
        for (DBUserBrief userBrief : list) {
            // Only entries cached within the last hour
            if (IdHelper.getCurrentTime() - userBrief.getCacheTime() <= 3600) {
                // The boundary is inclusive: a row 3600 seconds old is kept and one 3601 seconds
                // old is dropped. The clock is read again for each row.
                userMap.put(Integer.valueOf(userBrief.getUserId()), userBrief);
            }
        }
        return userMap;
    }

    public void saveUserBriefs(List<DBUserBrief> userBriefs) {
        // Lists that DialogUtils.isListEmpty rejects skip the write. Otherwise UserBriefBatchTask
        // runs inside callBatchTasks, and any failure is logged.
        if (!DialogUtils.isListEmpty(userBriefs)) {
            UserBriefDao userBriefDao = this.userBriefDao;
            try {
                Dao<DBUserBrief, Integer> dao = userBriefDao.getDao();
                dao.callBatchTasks(new UserBriefBatchTask(userBriefDao, userBriefs, dao));
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }
}
