/*
 * Loads and batch-saves contact rows through the ContactInfoDao registered under
 * "REC_CONTACT_DAO". getByType always returns a new mutable list filled from an ordered query, and
 * saveAll hands non-empty lists to a batch task.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.database.orm.dao.ContactInfoBatchSaveTask;
import com.dalveren.app.database.orm.dao.ContactInfoDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContactInfoStore {

    public ContactInfoDao contactInfoDao;

    public ContactInfoStore() {
        contactInfoDao = (ContactInfoDao) DatabaseManager.getInstance().getDaoMap().get("REC_CONTACT_DAO");
    }

    public List<DBContactInfo> getByType(int contactType) {
        ChatDaoHolder holder = contactInfoDao;
        Objects.requireNonNull(holder);
        ArrayList<DBContactInfo> list = new ArrayList<>();
        try {
            Dao dao = holder.getDao();
            QueryBuilder queryBuilder = dao.queryBuilder();
            // Sorts by autoid ascending and keeps only rows whose CONTACT_TYPE equals the
            // argument.
            queryBuilder.orderBy("autoid", true).where().eq("CONTACT_TYPE", contactType);
            list.addAll(queryBuilder.query());
            // AppUtil.onQueryLoaded receives the Dao and the loaded list after each successful
            // query, and is skipped when the query throws.
            AppUtil.onQueryLoaded(dao, list);
        } catch (SQLException e) {
            // If the query itself fails, the returned list is empty, since addAll never ran.
            AppLogger.d(e);
        }
        return list;
    }

    public void saveAll(List<DBContactInfo> list) {
        ContactInfoDao infoDao = contactInfoDao;
        Objects.requireNonNull(infoDao);
        // Here the null check comes before the size check, so a missing DAO throws even for an
        // empty list.
        if (list.size() > 0) {
            try {
                Dao<DBContactInfo, Integer> dao = infoDao.getDao();
                dao.callBatchTasks(new ContactInfoBatchSaveTask(infoDao, list, dao));
            } catch (Exception e) {
                AppLogger.d(e);
            }
        }
    }

}
