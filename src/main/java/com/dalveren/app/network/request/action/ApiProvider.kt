/*
 * Fetches the notification API from the application component when invoked, which lets it serve as
 * a lazy initializer.
 */
package com.dalveren.app.network.request.action

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.NotificationApi

internal object ApiProvider : () -> NotificationApi {
    override fun invoke(): NotificationApi =
        ShopeeApplication.get().appComponent.getNotificationApi()
}
