/*
 * Calls the application's current-user hook only when the notification's userid matches the stored
 * user id.
 */
package com.dalveren.app.network.processors.notification

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AppStore
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler
import com.dalveren.protocol.action.Notification

class CurrentUserNotificationProcessor : NotificationHandler {

    override fun onNotification(notification: Notification) {
        // With no stored user id, the comparison uses 0.
        if (AppStore.getInstance().userId().getOr(0) == notification.userid) {
            val app = ShopeeApplication.get()
            app.onCurrentUserNotified()
        }
    }
}
