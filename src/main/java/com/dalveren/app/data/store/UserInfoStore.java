/*
 * Caches user info and shop info rows through two DAOs from the shared DatabaseManager map. User
 * info carries a cache time: saving stamps it, and reading treats rows older than a day as misses.
 * Shop info is stored and read as it is, with no age check.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.database.orm.dao.ShopInfoDao;
import com.dalveren.app.database.orm.dao.UserInfoDao;

import java.sql.SQLException;

public class UserInfoStore {
    public UserInfoDao userInfoDao = (UserInfoDao) DatabaseManager.getInstance().getDaoMap().get("USER_INFO_DAO");
    public ShopInfoDao shopInfoDao = ((ShopInfoDao) DatabaseManager.getInstance().getDaoMap().get("SHOP_INFO_DAO"));

    public DBShopInfo getShopInfo(int shopId) {
        DBShopInfo info;
        try {
            // Returns null on a miss or a failed query, with no age check.
            info = (DBShopInfo) this.shopInfoDao.getDao().queryForId(shopId);
        } catch (SQLException e) {
            AppLogger.logException(e);
            info = null;
        }
        return info;
    }

    public DBUserInfo getUserInfo(int userId) {
        DBUserInfo info;
        try {
            Dao dao = this.userInfoDao.getDao();
            info = (DBUserInfo) dao.queryForId(userId);
            // The result is passed to AppUtil.onDaoQueryResult even when it is null.
            AppUtil.onDaoQueryResult(dao, info);
        } catch (SQLException e) {
            AppLogger.logException(e);
            info = null;
        }
        if (info == null) {
            return null;
        }
        // A row counts as fresh within 86400 seconds, inclusive; e.g. a row cached 86400 seconds
        // ago is returned and one cached 86401 seconds ago is not.
        if (IdHelper.getCurrentTime() - info.getCacheTime() <= 86400) {
            return info;
        }
        // Stale entry: stamp it with the current time and report a miss
        try {
            Dao dao = this.userInfoDao.getDao();
            // Restamping means a second read within the next day returns this same row as fresh,
            // although this call reports a miss.
            info.setCacheTime(IdHelper.getCurrentTime());
            dao.createOrUpdate(info);
        } catch (SQLException e) {
            AppLogger.logException(e);
        }
        // Returns null here whether the restamp succeeded or failed.
        return null;
    }

    public void saveShopInfo(DBShopInfo shopInfo) {
        // A null argument is ignored without touching the database.
        if (shopInfo != null) {
            try {
                this.shopInfoDao.getDao().createOrUpdate(shopInfo);
            } catch (SQLException e) {
                AppLogger.logException(e);
            }
        }
    }

    public void saveUserInfo(DBUserInfo userInfo) {
        if (userInfo != null) {
            try {
                Dao dao = this.userInfoDao.getDao();
                // This stamp is the time that getUserInfo later compares against its one-day
                // limit.
                userInfo.setCacheTime(IdHelper.getCurrentTime());
                dao.createOrUpdate(userInfo);
            } catch (SQLException e) {
                AppLogger.logException(e);
            }
        }
    }
}
