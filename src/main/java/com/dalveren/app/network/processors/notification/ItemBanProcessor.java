/*
 * Turns each notification into an ITEM_BAN event on the network bus, carrying an empty message
 * rather than the notification.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class ItemBanProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        EventBus.post("ITEM_BAN", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);
    }
}
