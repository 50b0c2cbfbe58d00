/*
 * Posts an empty USER_DELETE message on the network bus for every notification, without reading
 * any of its fields.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class UserDeleteProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        EventBus.post("USER_DELETE", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);
    }
}
