/*
 * Reads and writes blocked users in the local database through the block user DAO taken from the
 * database manager's DAO map. Each method catches any exception and logs it. It then falls back to
 * null, an empty list, or doing nothing, so callers never see a database error from here.
 */
package com.dalveren.app.data.store;

import com.j256.ormlite.dao.Dao;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.database.orm.dao.BlockUserDao;
import com.dalveren.app.database.orm.dao.SaveBlockUsersTask;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockUserStore {
  /**
   * A field initializer, so the lookup runs again each time a store is created.
   */
  public BlockUserDao blockUserDao  = (BlockUserDao) DatabaseManager.getInstance().getDaoMap().get("BLOCK_USER_DAO");

  public DBBlockUser getBlockUser(int userId) {
    DBBlockUser blockUser = null;
    try {
      // queryForId gives null when no row has this id; a thrown error also leaves null.
      blockUser = blockUserDao.getDao().queryForId(userId);
    } catch (Exception e) {
      AppLogger.d(e);
    }
    return blockUser;
  }

  public List<DBBlockUser> getAllBlockUsers() {
    List<DBBlockUser> blockUserList = new ArrayList<>();
    try {
      // Ascending order by the sequence column. If the query throws, the empty list built above is
      // returned instead.
      blockUserList = blockUserDao.getDao().queryBuilder().orderBy("sequence", true).query();
    } catch (Exception e) {
      AppLogger.d(e);
    }

    return blockUserList;
  }

  public void saveBlockUsers(final List<DBBlockUser> blockUserList) {
    // Lists that DialogUtils reports as empty are skipped, so no batch call is made for them.
    if (!DialogUtils.isListEmpty(blockUserList)) {
      if (blockUserList.size() > 0) {
        try {
          Dao<DBBlockUser, Integer> dao = blockUserDao.getDao();
          // callBatchTasks runs the whole save task with auto-commit turned off, so the rows are
          // written together rather than committed one by one.
          dao.callBatchTasks(new SaveBlockUsersTask(blockUserDao, blockUserList, dao));
        } catch (Exception e) {
          AppLogger.d(e);
        }
      }
    }
  }
}
