package com.dalveren.app.network.processors.notification

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.AppRouter
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler
import com.dalveren.protocol.action.Notification

/**
 * The server signed this device's user out (push 1219): the app ends the session as after an
 * accepted logout (the login store is cleared, LOGOUT_SUCCESS goes out and the app starts again
 * from home).
 */
open class LogoutProcessor : NotificationHandler {
    override fun onNotification(notification: Notification) {
        ShopeeApplication.get().appComponent.toBLogoutProcessor().onLogoutSuccess()
        EventBus.post("LOGOUT_SUCCESS", EventBusMessage(), EventBus.BusType.NETWORK_BUS)
    }
}

/**
 * The account was banned (push 1220): signed out, and the home screen the app starts again on
 * shows the ban (the screens in front are closed with the restart, and a dialog with them).
 */
class AccountBannedLogoutProcessor : LogoutProcessor() {
    override fun onNotification(notification: Notification) {
        super.onNotification(notification)
        ShopeeApplication.get().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                if (activity !is HomeActivity) return
                activity.application.unregisterActivityLifecycleCallbacks(this)
                DialogUtils.showAccountBannedDialog(activity, AppRouter.from(activity), null, null)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}

/** The account was deleted (push 1221): signed out. */
class AccountDeletedLogoutProcessor : LogoutProcessor()

/** The account was signed in on another device (push 1223): signed out here. */
class MultipleDeviceLogoutProcessor : LogoutProcessor()

/** The account's password was changed (push 1222): signed out. */
class CredentialChangedLogoutProcessor : LogoutProcessor()
