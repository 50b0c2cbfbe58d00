package com.dalveren.app.react.modules.app.notification

import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/** Tells the page whether the app may notify, and opens the app's notification settings. */
class NotiRegisterModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GANotiRegister"

    @ReactMethod
    fun isEnabled(promise: Promise) {
        promise.resolve(NotificationManagerCompat.from(reactApplicationContext).areNotificationsEnabled())
    }

    @ReactMethod
    fun openSettings() {
        val activity = currentActivity ?: return
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
    }
}
