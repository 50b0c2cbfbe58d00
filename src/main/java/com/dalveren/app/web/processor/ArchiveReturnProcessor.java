/*
 * Turns a return-archive notification into a bus event. handle parses the JSON into an
 * ArchiveReturnMessage and fetches its dependency holder from the application component. It looks
 * the return up by ID in the return store, then posts RETURN_ARCHIVE_NOTI on the network bus with
 * the return ID boxed by Long.valueOf.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.ArchiveReturnMessage;

public class ArchiveReturnProcessor extends WebProcessor {

    /**
     * Holds the objects handle needs; handle fetches it from the application component instead of
     * receiving it as an argument.
     */
    public static class ArchiveReturnDeps {

        public final EventBus context;

        public final ReturnItemStore returnStore;

        public ArchiveReturnDeps(EventBus context, ReturnItemStore returnStore) {
            this.context = context;
            this.returnStore = returnStore;
        }
    }

    @Override
    public void handle(JsonElement json) {
        ArchiveReturnMessage message =
                (ArchiveReturnMessage) WebRegister.GSON.fromJson(json, ArchiveReturnMessage.class);
        ArchiveReturnDeps deps = ShopeeApplication.get().component.getWebProcessor3();
        deps.returnStore.getById(message.getReturnID());

        com.ixtefen.android.appkit.eventbus.EventBus.post(
                "RETURN_ARCHIVE_NOTI",
                new EventBusMessage(Long.valueOf(message.getReturnID())),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
