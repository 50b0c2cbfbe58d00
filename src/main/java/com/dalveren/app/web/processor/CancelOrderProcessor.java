/*
 * Reacts to an order-cancel notification by re-filing the order ID in the order notification
 * cache. handle parses a CancelOrderMessage and looks the order up in the order store. It then
 * removes the ID from every order type under the true flag and adds it back under OrderKey(true,
 * 4).
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.order.OrderItemStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.tracking.AnalyticsManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.CancelOrderMessage;

public class CancelOrderProcessor extends WebProcessor {

    public static class CancelOrderDeps {

        public final OrderItemStore orderStore;

        public final OrderNotiStore orderCache;

        public CancelOrderDeps(
                EventBus context,
                AnalyticsManager analyticsManager,
                OrderItemStore orderStore,
                OrderNotiStore orderCache) {
            this.orderStore = orderStore;
            this.orderCache = orderCache;
        }
    }

    @Override
    public void handle(JsonElement json) {
        CancelOrderMessage message =
                (CancelOrderMessage) WebRegister.GSON.fromJson(json, CancelOrderMessage.class);
        CancelOrderDeps deps = ShopeeApplication.get().component.cancelOrderDeps();
        deps.orderStore.getById(message.getOrderID());
        // Removal comes before the add, so the ID ends up only under the new key and not also
        // under whichever type held it before.
        deps.orderCache.removeOrderForAllTypes(true, message.getOrderID());
        deps.orderCache.addOrder(
                new OrderKey(true, 4), message.getOrderID());
    }
}
