/*
 * Decodes the unpaid-orders reply and, when errcode is 0, turns each unpaid order into one
 * checkout row plus one order-detail row per contained order. Both row lists are saved to their
 * stores, then the id list in cartStore is cleared and refilled with the checkout ids, and
 * "CHECKOUT_LIST_SAVED" is posted on the network bus. No pending request is looked up or removed,
 * and a nonzero errcode changes nothing.
 */
package com.dalveren.app.network.processors.order;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.order.OrderItemStore;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.protocol.action.ResponseUnpaidOrders;
import com.dalveren.protocol.action.UnpaidOrder;
import com.dalveren.protocol.shop.Order;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UnpaidOrdersProcessor extends BaseProcessor {

    public UnpaidOrdersProcessor() {
    }

    public static class Dependencies {
        public final com.dalveren.app.util.EventBus utils;
        public final CheckoutItemStore orderStore;
        public final OrderItemStore checkoutStore;
        public final SettingsStore cartStore;

        /**
         * Parameter order differs from field order: cartStore is third and checkoutStore fourth,
         * so callers must pass them in this order.
         */
        public Dependencies(
                com.dalveren.app.util.EventBus utils,
                CheckoutItemStore orderStore,
                SettingsStore cartStore,
                OrderItemStore checkoutStore) {
            this.utils = utils;
            this.orderStore = orderStore;
            this.checkoutStore = checkoutStore;
            this.cartStore = cartStore;
        }
    }

    @Override
    public int cmdId() {
        // Fixed command identifier reported to the base processor for this reply type.
        return 140;
    }

    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseUnpaidOrders responseUnpaidOrders =
                NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseUnpaidOrders.class);
        Dependencies dependencies = ShopeeApplication.get().component.unpaidOrdersDependencies();
        if (responseUnpaidOrders.errcode == 0) {

            List<UnpaidOrder> list = responseUnpaidOrders.unpaid_orders;

            // A missing list counts as empty: nothing is saved, the id list is still cleared and
            // the event still posted.
            if (list == null) {
                list = new ArrayList<>();
            }

            List<DBCheckoutItem> items = new ArrayList<>();
            List<DBOrderDetail> checkouts = new ArrayList<>();

            List<Long> cartIds = new ArrayList<>();

            for (UnpaidOrder unpaidOrder : list) {
                DBCheckoutItem checkoutItem = new DBCheckoutItem();
                // The checkout row is filled before the order check, but it is dropped if the
                // check below skips this entry.
                AppTools.fillCheckoutItem(unpaidOrder.checkout, checkoutItem);

                // Entries without orders add no checkout row and no id; two unpaid orders, one
                // with 2 orders and one with none, give 1 checkout, 2 details and 1 id.
                if (unpaidOrder.orders == null || unpaidOrder.orders.isEmpty()) {
                    continue;
                }
                for (Order order : unpaidOrder.orders) {
                    DBOrderDetail dbCheckout = new DBOrderDetail();
                    AppTools.fillOrderDetail(order, null, dbCheckout);
                    checkouts.add(dbCheckout);
                }

                items.add(checkoutItem);
                cartIds.add(checkoutItem.getCheckoutId());
            }
            // Both stores save the collected rows; only the id list below is cleared before the
            // new values go in.
            dependencies.orderStore.saveAll(items);
            dependencies.checkoutStore.saveAll(checkouts);

            // Clearing before adding makes the stored id list match exactly the checkouts kept
            // from this reply.
            dependencies.cartStore.clearIds();
            dependencies.cartStore.addIds(cartIds);

            EventBus.post(
                    "CHECKOUT_LIST_SAVED",
                    new EventBusMessage(),
                    EventBus.Bus.NETWORK_BUS
            );
        }
    }
}
