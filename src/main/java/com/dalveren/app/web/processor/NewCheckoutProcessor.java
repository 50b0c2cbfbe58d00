/*
 * Records a newly created checkout and announces it. handle parses a CreateNewCheckoutMessage and
 * adds the checkout ID to the order notification cache under OrderKey(false, 9). It then posts the
 * whole message as NOTIFY_NEW_CHECKOUT on the network bus.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.CreateNewCheckoutMessage;

public class NewCheckoutProcessor extends WebProcessor {

    public static class NewCheckoutDeps {

        public final EventBus context;

        public final OrderNotiStore orderCache;

        public NewCheckoutDeps(EventBus context, OrderNotiStore orderCache) {
            this.context = context;
            this.orderCache = orderCache;
        }
    }

    @Override
    public void handle(JsonElement json) {
        CreateNewCheckoutMessage message =
                (CreateNewCheckoutMessage) WebRegister.GSON.fromJson(json, CreateNewCheckoutMessage.class);
        NewCheckoutDeps deps = ShopeeApplication.get().component.getWebProcessor();
        // The split-checkout processor uses this same key, OrderKey(false, 9), for each split ID,
        // so new and split checkouts are filed together in the cache.
        deps.orderCache.addOrder(
                new OrderKey(false, 9), message.getCheckoutID());
        com.ixtefen.android.appkit.eventbus.EventBus.post("NOTIFY_NEW_CHECKOUT", new EventBusMessage(message), com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
