/*
 * Posts an empty INVALID_ITEM message on the network bus for every notification, without reading
 * any of its fields.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class InvalidItemProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        EventBus.post("INVALID_ITEM", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);
    }
}
