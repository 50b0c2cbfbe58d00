/*
 * Reads and writes stored order details through the DAO registered under the user detail key.
 * Database failures are logged and become a no-op, a null or an empty result rather than being
 * thrown.
 */
package com.dalveren.app.data.store.order;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.dao.OrderDetailBatchTask;
import com.dalveren.app.database.orm.dao.OrderDetailDao;
import com.dalveren.app.database.orm.dao.OrderItemDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderItemStore {

  public OrderDetailDao userDetailDao;
  public OrderItemDao orderItemDao;

  public OrderItemStore() {
    userDetailDao = (OrderDetailDao) DatabaseManager.getInstance().getDaoMap()
        .get("USER_DETAIL_DAO");
    orderItemDao = (OrderItemDao) DatabaseManager.getInstance().getDaoMap()
        .get("ORDER_ITEM_DAO");
  }

  public void saveAll(List<DBOrderDetail> orderDetailList) {
    // An empty list skips the batch, and the list must be non-null. All rows are written inside
    // one batch task run by the DAO.
    if (orderDetailList.size() > 0) {
      try {
        Dao<DBOrderDetail, Long> dao = userDetailDao.getDao();
        dao.callBatchTasks(new OrderDetailBatchTask(userDetailDao, orderDetailList, dao));
      } catch (Exception e) {
        AppLogger.logException(e);
      }
    }
  }

  public DBOrderDetail getById(long orderId) {
    DBOrderDetail detail;
    try {
      // Returns null both when no row has this id and when the query fails.
      detail = (DBOrderDetail) userDetailDao.getDao().queryForId(orderId);
    } catch (Exception e) {
      AppLogger.logException(e);
      detail = null;
    }
    return detail;
  }

  public void deleteByIds(List<Long> orderIds) {
    try {
      userDetailDao.getDao().deleteIds(orderIds);
    } catch (Exception e) {
      AppLogger.logException(e);
    }
  }

  public List<DBOrderDetail> getByIds(List<Long> orderIds) {
    List<DBOrderDetail> details;
    try {
      QueryBuilder<DBOrderDetail, Long> builder = userDetailDao.getDao().queryBuilder();
      // Fetches only rows whose orderId is in the request, so every returned detail has a matching
      // key in the map below.
      builder.where().in("orderId", orderIds);
      details = builder.query();
    } catch (Exception e) {
      AppLogger.logException(e);
      details = new ArrayList<>();
    }
    // Keep the requested order; ids without a stored order map to null
    LinkedHashMap<Long, DBOrderDetail> detailMap = new LinkedHashMap<>();
    // One slot per distinct id, in request order: requesting [9,4,9] with only 4 stored yields
    // [null, detail4]. A failed query yields all nulls.
    for (Long orderId : orderIds) {
      detailMap.put(orderId.longValue(), null);
    }
    for (DBOrderDetail detail : details) {
      detailMap.put(detail.getOrderId(), detail);
    }
    return new ArrayList<>(detailMap.values());
  }
}
