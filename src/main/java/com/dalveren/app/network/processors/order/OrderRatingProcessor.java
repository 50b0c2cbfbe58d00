/*
 * Handles the reply to an order-rating command by decoding the common response and cancelling its
 * pending request first. A nonzero error code is broadcast as an "ORDER_RATE_ERROR" event on the
 * network bus and ends processing. On success the order detail row with the returned order id is
 * loaded and written back with its rated flag set. onMessage reports through the same error event
 * with the fixed code -100.
 */
package com.dalveren.app.network.processors.order;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.RateStore;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.dao.OrderDetailDao;
import com.dalveren.app.database.orm.dao.OrderItemDao;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.network.request.order.RateOrderRequest;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class OrderRatingProcessor extends BaseProcessor {

    public OrderRatingProcessor() {
    }

    public static class Dependencies {
        public final RateStore detailStore;

        public Dependencies(RateStore detailStore) {
            this.detailStore = detailStore;
        }
    }

    @Override
    public int cmdId() {
        // Fixed command identifier reported to the base processor for this reply type.
        return 101;
    }

    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseCommon responseCommon =
                NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);

        // Runs before the error check, so the pending request is cancelled for failed and
        // successful replies alike.
        cancelRequest(responseCommon.requestid);

        // Only errcode 0 counts as success; any other value, negative or positive, takes the error
        // path and stops here.
        boolean valid = responseCommon.errcode == 0;
        if (!valid) {
            postRateError(responseCommon);
        }
        if (!valid) {
            return;
        }

        // Both DAOs come from the shared DAO map by string key and are cast to their concrete
        // types.
        OrderDetailDao userDetailDao = (OrderDetailDao) DatabaseManager.getInstance().getDaoMap()
                .get("USER_DETAIL_DAO");
        OrderItemDao orderItemDao = (OrderItemDao) DatabaseManager.getInstance().getDaoMap()
                .get("ORDER_ITEM_DAO");
        Long orderId = responseCommon.orderid.longValue();
        DBOrderDetail item;
        try {
            // A failing lookup is logged and handled like a missing row, so nothing is marked
            // rated.
            item = (DBOrderDetail) userDetailDao.getDao().queryForId(orderId);
        } catch (Exception e) {
            AppLogger.logException(e);
            item = null;
        }

        if (item != null) {
            // The detail row is written back with the rated flag set; a write failure is only
            // logged, so no event or error reaches the caller either way.
            item.setRated(Boolean.TRUE);
            try {
                userDetailDao.getDao().createOrUpdate(item);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }

        NetworkRequestManager manager = NetworkRequestManager.getInstance();
        String requestId = responseCommon.requestid;
        NetworkManager networkManager = NetworkRequestManager.networkManager;
        Pair<Integer, Integer> priority;
        // When no pair is stored for this request id, the priority falls back to (-1, -1).
        if (networkManager.pairs.get(requestId) == null) {
            priority = new Pair<>(-1, -1);
        } else {
            priority = networkManager.pairs.get(requestId);
        }

        Dependencies dependencies = ShopeeApplication.get().component.orderRatingDependencies();
        // Removes the request with this id from the request manager after the database update.
        RateOrderRequest request = (RateOrderRequest) NetworkRequestManager.getInstance()
                .removeRequest(responseCommon.requestid);
    }

    @Override
    public void onMessage(String message) {
        // The message text is not used; the synthetic response carries only errcode -100, so
        // err_message stays unset.
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        builder.errcode = -100;
        postRateError(builder.build());
    }

    /**
     * Wraps the error code, message and the whole response in AuthResultData; errcode must be
     * non-null because intValue() is called on it.
     */
    public final void postRateError(ResponseCommon responseCommon) {
        EventBus.post(
                "ORDER_RATE_ERROR",
                new EventBusMessage(
                        new AuthResultData(
                                responseCommon.errcode.intValue(),
                                responseCommon.err_message,
                                responseCommon)
                ),
                EventBus.Bus.NETWORK_BUS
        );
    }

}
