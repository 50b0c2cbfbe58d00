package com.dalveren.app.network.processors.notification;

import com.dalveren.protocol.action.Notification;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

/**
 * Hands a forwarded notification (code 13) on to the app unchanged: it is posted on the network
 * bus under NOTIFICATION_FORWARD, as its siblings post theirs.
 */
public class NotificationForwarder {

    public void forward(Notification notification) {
        EventBus.post("NOTIFICATION_FORWARD", new EventBusMessage(notification), EventBus.BusType.NETWORK_BUS);
    }
}
