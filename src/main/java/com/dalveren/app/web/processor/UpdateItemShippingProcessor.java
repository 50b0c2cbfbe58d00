/*
 * Forwards an item shipping update to in-app listeners. handle parses an UpdateItemShippingMessage
 * and posts it unchanged as passDataItemShipping on the network bus, without touching any store.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.UpdateItemShippingMessage;

public class UpdateItemShippingProcessor extends WebProcessor {

    /**
     * Holds only an EventBus reference and is obtained from the application component.
     */
    public static class UpdateItemShippingDeps {

        public final EventBus context;

        public UpdateItemShippingDeps(EventBus context) {
            this.context = context;
        }
    }

    @Override
    public void handle(JsonElement json) {
        UpdateItemShippingMessage message =
                (UpdateItemShippingMessage) WebRegister.GSON.fromJson(json, UpdateItemShippingMessage.class);
        UpdateItemShippingDeps deps = ShopeeApplication.get().component.getWebProcessor2();
        // The parsed message object itself is the payload, so listeners receive typed fields
        // rather than raw JSON.
        com.ixtefen.android.appkit.eventbus.EventBus.post(
                "passDataItemShipping",
                new EventBusMessage(message),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
