/*
 * Handles a return-update notification in three steps. It requests fresh order details for the
 * notification's order and shop, records the return id in the order notification store under a key
 * built from the shop id, and posts RETURN_UPDATE_NOTI on the network bus. The dependencies object
 * is fetched from the app component on each call.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class ReturnUpdateProcessor implements NotificationHandler {

    public static class ReturnUpdateDependencies {
        /**
         * Holds the app's own EventBus type, which differs from the library EventBus used for
         * posting below.
         */
        public final com.dalveren.app.util.EventBus eventBus;
        public final OrderNotiStore orderNotiStore;

        public ReturnUpdateDependencies(com.dalveren.app.util.EventBus eventBus, OrderNotiStore orderNotiStore, OrderStore orderStore) {
            this.eventBus = eventBus;
            this.orderNotiStore = orderNotiStore;
        }

    }

    @Override
    public void onNotification(Notification notification) {

        ReturnUpdateDependencies dep = ShopeeApplication.get().appComponent.returnUpdateDependencies();

        new GetOrderDetailRequest().requestOrderDetail("ReturnUpdateProcessor", notification.orderid, notification.shopid);
        // notification.shopid must be non-null here, because intValue is called on it; the key
        // pairs the result of equalsSetting with the fixed value 5.
        OrderKey key = new OrderKey(LoginSessionManager.equalsSetting(notification.shopid.intValue()), 5);
        dep.orderNotiStore.addOrder(key, notification.return_id);
        // The event carries an empty message, so the return id reaches listeners only through the
        // store updated above.
        EventBus.post("RETURN_UPDATE_NOTI", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);
    }
}
