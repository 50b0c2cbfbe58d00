/*
 * Refreshes one checkout when the server asks. It sends a GetCheckoutRequest for the notified id,
 * then fires checkoutSynced carrying that id. The event fires right after the send, without
 * waiting for any reply.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.GetCheckoutRequest;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class CheckoutSyncProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        GetCheckoutRequest request = new GetCheckoutRequest();
        long checkoutId = AppTools.toLong(notification.checkoutid);
        request.checkoutIds.add(Long.valueOf(checkoutId));

        request.send();

        final EventBusEvent event = ShopeeApplication.get().component.getEventBus().events().checkoutSynced;
        // The event carries the raw checkoutid field from the notification, not the long converted
        // above.
        event.data = notification.checkoutid;
        event.fire();
    }
}
