/*
 * Reads and saves offer rows through the OfferDao from the shared DatabaseManager map, logging any
 * exception instead of throwing it.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.database.orm.dao.OfferBatchTask;
import com.dalveren.app.database.orm.dao.OfferDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfferStore {
    public OfferDao offerDao = (OfferDao) DatabaseManager.getInstance().getDaoMap().get("OFFER_DAO");

    public DBOffer getOffer(long offerId) {
        DBOffer offer;
        try {
            // Primary-key lookup; returns null when the row is absent or the query fails.
            offer = (DBOffer) this.offerDao.getDao().queryForId(offerId);
        } catch (Exception e) {
            AppLogger.logException(e);
            offer = null;
        }
        return offer;
    }

    public List<DBOffer> getOffers(List<Long> ids) {
        List<DBOffer> contains = new ArrayList<>();
        try {
            // A failed query leaves the list empty, so the result built below is empty too.
            contains.addAll(this.offerDao.getDao().queryBuilder().where().in("offerId", ids).query());
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        // Rows are indexed by offer id so the result follows the caller's id order, not the
        // database's. Ids with no row are skipped; e.g. ids [9, 4, 6] with rows 4 and 9 give [9,
        // 4]. A repeated id yields the same row twice.
        HashMap<Long, DBOffer> map = new HashMap<>();
        for (DBOffer contain : contains) {
            map.put(Long.valueOf(contain.getOfferId()), contain);
        }
        List<DBOffer> result = new ArrayList<>();
        for (Long id : ids) {
            if (map.containsKey(id)) {
                result.add(map.get(id));
            }
        }
        return result;
    }

    public void saveOffers(List<DBOffer> toAdd) {
        OfferDao offerDao = this.offerDao;
        // An empty list skips the write. ORMLite's callBatchTasks runs the OfferBatchTask as one
        // batch.
        if (toAdd.size() > 0) {
            try {
                Dao<DBOffer, Long> dao = offerDao.getDao();
                dao.callBatchTasks(new OfferBatchTask(offerDao, toAdd, dao));
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }
}
