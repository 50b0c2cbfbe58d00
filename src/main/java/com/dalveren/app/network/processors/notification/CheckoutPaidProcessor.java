/*
 * Reacts to a paid checkout. It removes the checkout id from the settings store, deletes the
 * matching checkout item, and removes the order under OrderKey(false, 9) from the order
 * notification store. It then posts CHECKOUT_ITEM_PAID with the id on the network bus. The body
 * matches CheckoutCancelProcessor apart from the dependency getter and the event name.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

import java.util.Objects;

public class CheckoutPaidProcessor implements NotificationHandler {
    /**
     * Field names differ from their types: orderStore holds a CheckoutItemStore, orderInteractor
     * an OrderNotiStore and checkoutStore a SettingsStore.
     */
    public static class Dependencies {

        public final EventBus util;
        public final CheckoutItemStore orderStore;
        public final OrderNotiStore orderInteractor;
        public final SettingsStore checkoutStore;

        public Dependencies(EventBus util,
                            CheckoutItemStore orderStore,
                            OrderNotiStore orderInteractor,
                            SettingsStore checkoutStore) {
            this.util = util;
            this.orderStore = orderStore;
            this.orderInteractor = orderInteractor;
            this.checkoutStore = checkoutStore;
        }
    }

    @Override
    public void onNotification(Notification notification) {
        Dependencies deps = ShopeeApplication.get().component.getCheckoutPaidDependencies();
        // Throws before any store is changed if the component supplies no dependencies.
        Objects.requireNonNull(deps);

        final long checkoutId = AppTools.toLong(notification.checkoutid);

        deps.checkoutStore.removeId(checkoutId);
        deps.orderStore.deleteById(checkoutId);

        // Uses the same OrderKey(false, 9) as CheckoutCancelProcessor, so both notifications
        // remove from the same order list.
        deps.orderInteractor.removeOrder(new OrderKey(false, 9), checkoutId);

        // The boxed checkout id travels in the message so subscribers know which checkout was
        // paid. The post comes only after all three store updates.
        com.ixtefen.android.appkit.eventbus.EventBus.post("CHECKOUT_ITEM_PAID", new EventBusMessage(Long.valueOf(checkoutId)),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
