package com.dalveren.app.network.processors.notification

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.AppRouter
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler
import com.dalveren.protocol.action.Notification

/**
 * The server signed this device's user out (push 1219): the app ends the session as after an
 * accepted logout (the login store is cleared, LOGOUT_SUCCESS goes out).
 */
open class LogoutProcessor : NotificationHandler {
    override fun onNotification(notification: Notification) {
        ShopeeApplication.get().appComponent.toBLogoutProcessor().onLogoutSuccess()
        EventBus.post("LOGOUT_SUCCESS", EventBusMessage(), EventBus.BusType.NETWORK_BUS)
    }
}

/** The account was banned (push 1220): signed out, and the screen in front shows the ban. */
class AccountBannedLogoutProcessor : LogoutProcessor() {
    override fun onNotification(notification: Notification) {
        super.onNotification(notification)
        ThreadHelper.getInstance().post {
            ShopeeApplication.get().component.getActivityTracker().currentActivity?.let {
                DialogUtils.showAccountBannedDialog(it, AppRouter.from(it), null, null)
            }
        }
    }
}

/** The account was deleted (push 1221): signed out. */
class AccountDeletedLogoutProcessor : LogoutProcessor()

/** The account was signed in on another device (push 1223): signed out here. */
class MultipleDeviceLogoutProcessor : LogoutProcessor()

/** The account's password was changed (push 1222): signed out. */
class CredentialChangedLogoutProcessor : LogoutProcessor()
