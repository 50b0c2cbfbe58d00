/*
 * Fills an order's first-item variant price and pre-discount price from model snapshots. When an
 * item snapshot is given, the prices come from that item's snapshot list; otherwise the variant id
 * is looked up directly.
 */
package com.dalveren.app.data.store.mapper;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.data.store.ModelStore;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VariantPriceMapper {
    /**
     * Static and mutable, filled once at class load; keys 3 and 4 both map to 3.
     */
    public static Map<Integer, Integer> variantCodeMap = new HashMap<>();

    static {
        variantCodeMap.put(1, 0);
        variantCodeMap.put(2, 1);
        variantCodeMap.put(4, 3);
        variantCodeMap.put(5, 4);
        variantCodeMap.put(3, 3);
    }

    public static void fillFirstItemVariantPrice(DBItemSnapShot snapShot,
                                                 ModelStore modelStore,
                                                 OrderDetail orderDetail) {
        if (snapShot != null) {
            List<DBModelSnapshot> modelSnapshots = modelStore.getSnapshotsByItemId(snapShot.getItemId());
            // Takes the first snapshot whose model id equals the variant id; if none matches, the
            // order detail is left unchanged.
            for (DBModelSnapshot modelSnapshot : modelSnapshots) {
                if (modelSnapshot.getModelId() == orderDetail.getFirstItemVariantId()) {
                    orderDetail.setFirstItemVariantPrice(modelSnapshot.getPrice());
                    orderDetail.setFirstItemVariantPriceBeforeDiscount(modelSnapshot.getPriceBeforeDiscount());
                    break;
                }
            }
        } else if (orderDetail.getFirstItemVariantId() > 0) {
            DBModelSnapshot snapshot;
            try {
                snapshot = (DBModelSnapshot) modelStore.modelSnapshotDao.getDao()
                        .queryForId(orderDetail.getFirstItemVariantId());
            } catch (SQLException e) {
                // A query failure is logged and handled like a missing row, leaving the prices
                // untouched.
                AppLogger.logException(e);
                snapshot = null;
            }
            if (snapshot != null) {
                orderDetail.setFirstItemVariantPrice(snapshot.getPrice());
                orderDetail.setFirstItemVariantPriceBeforeDiscount(snapshot.getPriceBeforeDiscount());
            }
        }
    }
}
