/*
 * Posts each notification as a USER_BAN event on the network bus, passing the notification itself
 * as the payload, unlike the empty message in ItemBanProcessor.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class UserBanProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        EventBus.post("USER_BAN", new EventBusMessage(notification), EventBus.BusType.NETWORK_BUS);
    }

}
