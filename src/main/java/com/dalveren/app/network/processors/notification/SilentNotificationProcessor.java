/*
 * Takes no action on any notification, the same behaviour as IgnoredNotificationProcessor.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class SilentNotificationProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        return;
    }
}
