/*
 * Calls setShopId on a new GetShopRequest with the notification's shop id, and does nothing when
 * that id is null.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class ShopUpdateProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        if (notification.shopid != null) {
            new GetShopRequest().setShopId(notification.shopid);
        }
    }
}
