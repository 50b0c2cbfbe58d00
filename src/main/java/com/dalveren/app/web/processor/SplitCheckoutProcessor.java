/*
 * Handles a checkout being split into several. handle parses a SplitCheckoutMessage, deletes the
 * original checkout from the checkout store and removes its ID from the settings store. It adds
 * every split ID to the order notification cache under OrderKey(false, 9), then posts the whole
 * message as NOTIFY_SPLIT_CHECKOUT on the network bus.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.SplitCheckoutMessage;

public class SplitCheckoutProcessor extends WebProcessor {

    public static class SplitCheckoutDeps {

        public final EventBus context;

        public final CheckoutItemStore checkoutStore;

        public final SettingsStore splitCheckoutStore;

        public final OrderNotiStore orderCache;

        /**
         * The constructor takes the settings store before the checkout store, the reverse of the
         * field order, so callers must pass them in this argument order.
         */
        public SplitCheckoutDeps(
                EventBus context,
                SettingsStore splitCheckoutStore,
                CheckoutItemStore checkoutStore,
                OrderNotiStore orderCache) {
            this.context = context;
            this.checkoutStore = checkoutStore;
            this.splitCheckoutStore = splitCheckoutStore;
            this.orderCache = orderCache;
        }
    }

    @Override
    public void handle(JsonElement json) {
        SplitCheckoutMessage message =
                (SplitCheckoutMessage) WebRegister.GSON.fromJson(json, SplitCheckoutMessage.class);
        SplitCheckoutDeps deps = ShopeeApplication.get().component.splitCheckoutDeps();
        deps.checkoutStore.deleteById(message.getCheckoutID());
        deps.splitCheckoutStore.removeId(message.getCheckoutID());
        // Each split ID gets its own cache entry; for example, a message with split IDs 11 and 12
        // adds both under the same key. An empty list adds nothing, but the original checkout is
        // still removed and the event is still posted.
        for (Long splitId : message.getSplitCheckoutIDs()) {
            deps.orderCache.addOrder(
                    new OrderKey(false, 9), splitId);
        }
        com.ixtefen.android.appkit.eventbus.EventBus.post(
                "NOTIFY_SPLIT_CHECKOUT",
                new EventBusMessage(message),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
