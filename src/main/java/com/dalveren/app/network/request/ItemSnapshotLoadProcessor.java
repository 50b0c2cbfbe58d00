/*
 * Handles a ResponseItem reply by storing an item snapshot and its model snapshots locally and
 * then announcing the load. For error code 0 the item's fields are copied into a new
 * DBItemSnapShot, for code 4 it is built by DBItemSnapShot.fromIds from the shop and item ids
 * alone, and any other code is dropped without storing or posting anything. The item row is
 * written with createOrUpdate, the models in one batch task, and both are then passed to
 * AppTools.mapItemSnapshot. Database failures are logged and do not stop the later steps, so the
 * event is still posted.
 */
package com.dalveren.app.network.request;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ItemSnapshotStore;
import com.dalveren.app.data.store.ModelStore;
import com.dalveren.app.data.store.mapper.ModelSnapshotMapper;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;
import com.dalveren.app.database.orm.bean.IModelDetail;
import com.dalveren.app.database.orm.dao.ModelSnapshotBatchTask;
import com.dalveren.app.database.orm.dao.ModelSnapshotDao;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.protocol.action.ResponseItem;
import com.dalveren.protocol.shop.ItemModel;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ItemSnapshotLoadProcessor extends BaseProcessor {

  @Override
  public void onPacket(byte[] data, int id) throws IOException {
    ResponseItem responseItem =
        NetworkCodec.wire.parseFrom(data, 0, id, ResponseItem.class);
    // Both stores come from the application component and are fetched before the error code is
    // checked.
    ItemSnapshotDependencies dependency =
        ShopeeApplication.get().appComponent.getItemSnapshotDependencies();

    // Codes 0 and 4 are the only ones processed; the event at the end is posted for both, even
    // when the reply holds no item.
    if (responseItem.errcode.intValue() == 0 || responseItem.errcode.intValue() == 4) {
      if (responseItem.item != null) {
        DBItemSnapShot itemSnapShot;

        // For code 4 the snapshot keeps only the ids, while any models in the reply are still
        // stored below.
        if (responseItem.errcode.intValue() == 4) {
          itemSnapShot = DBItemSnapShot.fromIds(responseItem.item.shopid, responseItem.item.itemid);
        } else {
          // Every nullable string is stored as "" and numbers pass through AppTools conversions,
          // so none of the text fields set here is null.
          itemSnapShot = new DBItemSnapShot();
          itemSnapShot.setItemId(AppTools.toLong(responseItem.item.itemid));
          itemSnapShot.setShopId(AppTools.toInt(responseItem.item.shopid));
          itemSnapShot.setName(responseItem.item.name == null ? "" : responseItem.item.name);
          itemSnapShot.setDescription(
              responseItem.item.description == null ? "" : responseItem.item.description);
          itemSnapShot.setImages(responseItem.item.images == null ? "" : responseItem.item.images);
          itemSnapShot.setPrice(AppTools.toLong(responseItem.item.price));
          itemSnapShot.setCurrency(
              responseItem.item.currency == null ? "" : responseItem.item.currency);
          itemSnapShot.setStock(AppTools.toInt(responseItem.item.stock));
          itemSnapShot.setStatus(AppTools.toInt(responseItem.item.status));
          itemSnapShot.setCtime(AppTools.toInt(responseItem.item.ctime));
          itemSnapShot.setMtime(AppTools.toInt(responseItem.item.mtime));
          itemSnapShot.setSold(AppTools.toInt(responseItem.item.sold));
          itemSnapShot.setPriceMin(AppTools.toLong(responseItem.item.price_min));
          itemSnapShot.setPriceMax(AppTools.toLong(responseItem.item.price_max));
          itemSnapShot.setRecommend(AppTools.toInt(responseItem.item.recommend));
          itemSnapShot.setCollectAddress(
              responseItem.item.collect_address == null ? "" : responseItem.item.collect_address);
          itemSnapShot.setCatId(AppTools.toInt(responseItem.item.catid));
          itemSnapShot.setPop(AppTools.toInt(responseItem.item.pop));
          itemSnapShot.setLikedCount(AppTools.toInt(responseItem.item.liked_count));
          itemSnapShot.setOfferCount(AppTools.toInt(responseItem.item.offer_count));
          itemSnapShot.setBrand(responseItem.item.brand == null ? "" : responseItem.item.brand);
          itemSnapShot.setCondition(AppTools.toInt(responseItem.item.condition));
          itemSnapShot.setRatingGood(AppTools.toInt(responseItem.item.rating_good));
          itemSnapShot.setRatingBad(AppTools.toInt(responseItem.item.rating_bad));
          itemSnapShot.setRatingNormal(AppTools.toInt(responseItem.item.rating_normal));
          itemSnapShot.setCmtCount(AppTools.toInt(responseItem.item.cmt_count));
          itemSnapShot.setCountry(responseItem.item.country == null ? "" : responseItem.item.country);
          // Unlike the other fields, snapshotid is read from the outer response, not from item.
          itemSnapShot.setSnapshotId(responseItem.snapshotid.longValue());
          itemSnapShot.setExtInfo(AppTools.toBytes(responseItem.item.extinfo));
        }
        ChatDaoHolder itemSnapShotDao = dependency.dbStore.itemSnapshotDao;
        try {
          // createOrUpdate inserts a new row or overwrites the one with the same id; a failure is
          // only logged and the models are still processed.
          itemSnapShotDao.getDao().createOrUpdate(itemSnapShot);
        } catch (SQLException e) {
          AppLogger.logException(e);
        }

        List<IModelDetail> modelDetails = new ArrayList<>();
        // With no models, nothing is written in the batch, and an empty list is still passed to
        // mapItemSnapshot.
        if (!DialogUtils.isListEmpty(responseItem.models)) {
          for (ItemModel itemModel : responseItem.models) {
            // Each ItemModel becomes a DBModelSnapshot with null names and currencies stored as ""
            // and numbers converted by AppTools.
            IModelDetail model = new DBModelSnapshot();
            model.setCurrency(itemModel.currency != null ? itemModel.currency : "");
            model.setItemId(AppTools.toLong(itemModel.itemid));
            model.setModelId(AppTools.toLong(itemModel.modelid));
            model.setName(itemModel.name != null ? itemModel.name : "");
            model.setPrice(AppTools.toLong(itemModel.price));
            model.setStock(AppTools.toInt(itemModel.stock));
            model.setPriceBeforeDiscount(AppTools.toLong(itemModel.price_before_discount));
            model.setExtInfo(AppTools.toBytes(itemModel.extinfo));
            modelDetails.add(model);
          }
          ModelStore modelStore = dependency.dataStore;
          ModelSnapshotDao modelSnapshotDao = modelStore.modelSnapshotDao;
          try {
            Dao<DBModelSnapshot, Long> dao = modelSnapshotDao.getDao();
            // callBatchTasks runs the task in ORMLite batch mode over every model collected above;
            // any exception is logged, and the item row stays written.
            dao.callBatchTasks(new ModelSnapshotBatchTask(modelSnapshotDao, modelDetails, dao));
          } catch (Exception e) {
            AppLogger.logException(e);
          }
        }

        // The stored models are converted by ModelSnapshotMapper and combined with the item into a
        // fresh ItemSnapshotInfo.
        AppTools.mapItemSnapshot(
            itemSnapShot,
            DialogUtils.mapList(modelDetails, new ModelSnapshotMapper()),
            new ItemSnapshotInfo());
      }
      // The message carries no data; only the event name signals that a load finished.
      EventBus.post("ITEM_SNAPSHOT_LOAD", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);
    }
  }

  /**
   * Returns 25, matching the command number GetSnapshotRequest uses for its packets.
   */
  @Override
  public int cmdId() {
    return 25;
  }

  /**
   * Holds the item snapshot store and the model store that onPacket reads from the application
   * component; both are set once in the constructor.
   */
  public static class ItemSnapshotDependencies {
    public final ItemSnapshotStore dbStore;
    public final ModelStore dataStore;

    public ItemSnapshotDependencies(ItemSnapshotStore dbStore, ModelStore dataStore) {
      this.dbStore = dbStore;
      this.dataStore = dataStore;
    }
  }
}
