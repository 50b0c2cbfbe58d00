/*
 * Handles the response to command 141. It parses ResponseUnpaidOrder from the packet bytes and
 * cancels the pending request by its id. On errcode 0 it turns the checkout and its orders into
 * database beans, saves them through the OrderDependencies stores, and posts
 * GET_UNPAID_ORDER_SAVED on the network bus. A nonzero errcode instead posts
 * GET_UNPAID_ORDER_ERROR carrying that code. onMessage posts the same error for a request id with
 * the code -100.
 */
package com.dalveren.app.network;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.order.OrderItemStore;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.ui.order.detail.UnpaidOrderErrorEvent;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.protocol.action.ResponseUnpaidOrder;
import com.dalveren.protocol.shop.Order;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UnpaidOrderProcessor extends BaseProcessor {

    @Override
    public void onPacket(byte[] data, int length) throws IOException {
        // Only the first length bytes of data are parsed, so the buffer may be longer than the
        // message.
        ResponseUnpaidOrder responseData = NetworkCodec.wire.parseFrom(data, 0, length, ResponseUnpaidOrder.class);
        // Called before the errcode check, so it runs for successful and failed responses alike.
        this.cancelRequest(responseData.requestid);
        OrderDependencies orderDependencies = ShopeeApplication.get().component.orderDependencies();
        // Only errcode 0 counts as success; every other value, negative included, takes the error
        // branch.
        boolean success = responseData.errcode == 0;
        EventBus.BusType eventBus = EventBus.BusType.NETWORK_BUS;
        if (!success) {
            EventBus.post("GET_UNPAID_ORDER_ERROR", new UnpaidOrderErrorEvent(responseData.requestid, responseData.errcode), eventBus);
        }

        if (success) {
            // The returned instance is discarded, and the manager is then read from the static
            // networkManager field.
            NetworkRequestManager.getInstance();
            NetworkManager networkManager = NetworkRequestManager.networkManager;
            // Looks up the tracked request; the value itself is not used
            if (networkManager.attempts.get(responseData.requestid) != null) {
                networkManager.attempts.get(responseData.requestid).intValue();
            }
            List<DBCheckoutItem> checkoutItems = new ArrayList();
            List<DBOrderDetail> orderItems = new ArrayList();
            List<Long> checkoutItemIds = new ArrayList();
            // A single checkout bean is filled from unpaid_order.checkout, so the checkout list
            // saved below always holds exactly one item.
            DBCheckoutItem checkoutItem = new DBCheckoutItem();
            AppTools.fillCheckoutItem(responseData.unpaid_order.checkout, checkoutItem);
            // When orders is null the loop is skipped and an empty orderItems list is still passed
            // to saveAll.
            if (responseData.unpaid_order.orders != null) {
                for (Order o: responseData.unpaid_order.orders) {
                    DBOrderDetail dbOrderDetail = new DBOrderDetail();
                    AppTools.fillOrderDetail(o, null, dbOrderDetail);
                    orderItems.add(dbOrderDetail);
                }
            }

            checkoutItems.add(checkoutItem);
            checkoutItemIds.add(checkoutItem.getCheckoutId());
            // The checkout is saved before the order details, and the saved event is posted only
            // after both saveAll calls return.
            orderDependencies.checkoutStore.saveAll(checkoutItems);
            orderDependencies.orderDetailStore.saveAll(orderItems);
            EventBusMessage orderSaved = new EventBusMessage();
            EventBus.post("GET_UNPAID_ORDER_SAVED", orderSaved, eventBus);
        }
    }


    @Override
    public void onMessage(String reqId) {
        OrderDependencies orderDependencies = ShopeeApplication.get().component.orderDependencies();
        EventBus.BusType eventBus = EventBus.BusType.NETWORK_BUS;
        // Uses the fixed code -100 in place of a server errcode, because no parsed response exists
        // on this path.
        EventBus.post("GET_UNPAID_ORDER_ERROR", new UnpaidOrderErrorEvent(reqId, -100), eventBus);
    }

    @Override
    public int cmdId() {
        return 141;
    }


    /**
     * Bundles the stores this processor writes to. The fields are final and set once in the
     * constructor, and only the two stores are read here.
     */
    public static class OrderDependencies {
        public final com.dalveren.app.util.EventBus orderHelper;
        public final OrderItemStore orderDetailStore;
        public final CheckoutItemStore checkoutStore;

        public OrderDependencies(com.dalveren.app.util.EventBus orderHelper, OrderItemStore orderDetailStore, CheckoutItemStore checkoutStore) {
            this.orderHelper = orderHelper;
            this.orderDetailStore = orderDetailStore;
            this.checkoutStore = checkoutStore;
        }
    }
}
