/*
 * Creates a GetUserInfoRequest set to the notified user id; a notification without a user id does
 * nothing.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class UserRequestProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        if (notification.userid != null) {
            new GetUserInfoRequest().setUserId(notification.userid);
        }
    }
}
