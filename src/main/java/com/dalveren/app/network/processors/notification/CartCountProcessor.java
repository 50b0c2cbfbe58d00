/*
 * Sets the unread store's cart count from each notification's unique cart item count, read through
 * AppTools.safeInt.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class CartCountProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        ShopeeApplication.get().appComponent.getUnreadStore().setCartCount(AppTools.safeInt(notification.unique_cart_item_count));
    }
}
