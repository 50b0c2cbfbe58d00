/*
 * Passes every notification unchanged to the forwarder, which is fetched from the application
 * component on each call.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class NotificationForwardProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        ShopeeApplication.get().appComponent.notificationForwarder().forward(notification);
    }
}
