/*
 * Posts an empty WALLET_TOPUP_COMPLETED message for every notification. Unlike the other plain
 * posters in this package, it uses UI_BUS rather than NETWORK_BUS.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class WalletTopupCompletedProcessor implements NotificationHandler {

    @Override
    public void onNotification(Notification notification) {
        EventBus.post("WALLET_TOPUP_COMPLETED", new EventBusMessage(), EventBus.BusType.UI_BUS);
    }
}
