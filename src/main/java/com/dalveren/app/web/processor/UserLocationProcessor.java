/*
 * Relays a user location or address change to in-app listeners. handle parses a
 * UserLocationChangeMessage and posts the whole message as notifyDidUpdateUserAddress on the
 * network bus. No store is written.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.UserLocationChangeMessage;

public class UserLocationProcessor extends WebProcessor {

    public static class UserLocationDeps {

        public final EventBus context;

        public UserLocationDeps(EventBus context) {
            this.context = context;
        }
    }

    @Override
    public void handle(JsonElement json) {
        UserLocationChangeMessage message =
                (UserLocationChangeMessage) WebRegister.GSON.fromJson(json, UserLocationChangeMessage.class);
        UserLocationDeps deps = ShopeeApplication.get().component.userLocationDeps();
        // Listeners for this event receive the parsed message object as the payload, not the raw
        // JSON.
        com.ixtefen.android.appkit.eventbus.EventBus.post(
                "notifyDidUpdateUserAddress",
                new EventBusMessage(message),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
