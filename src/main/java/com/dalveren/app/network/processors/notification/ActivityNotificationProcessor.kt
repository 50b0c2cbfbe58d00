/*
 * Receives activity notifications and passes each one to a handler taken from the application
 * component. The handler schedules a delayed sync task and then runs the arrival interactor with
 * the notification's activity id and category.
 */
package com.dalveren.app.network.processors.notification

import com.dalveren.app.apm.network.tcp.AppUtil.getActionCategory
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.noti.NewActivityArrivalInteractor
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler
import com.dalveren.protocol.action.Notification
import org.androidannotations.api.BackgroundExecutor

open class ActivityNotificationProcessor : NotificationHandler {
    override fun onNotification(notification: Notification) {
        val app = ShopeeApplication.get()
        app.appComponent.activityNotificationHandler().handleNotification(notification)
    }

    open class ActivityNotificationHandler(var interactor: NewActivityArrivalInteractor) {
        open fun handleNotification(notification: Notification) {
            // The start point is one past the notified id: activity_id 41 gives 42, and a missing
            // id gives 0.
            val startExclusive = (notification.activity_id?.let { it + 1 } ?: 0)
            BackgroundExecutor.execute(SyncNotificationTask(startExclusive.toInt()), 500L)
            // The interactor is shared, so its fields are overwritten on every call and must be
            // set before execute().
            interactor.activityId = notification.activity_id
            interactor.folderType = notification.getActionCategory()
            interactor.execute()
        }
    }
}
