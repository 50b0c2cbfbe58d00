/*
 * Route for ANDROID_SYSTEM_SETTINGS that opens a system settings screen chosen by the type field
 * in the options. The options are read into Message, the type picks a Settings action, and the
 * intent starts in a new task. Any exception while building the intent is logged at debug level,
 * and the route then returns null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class SystemSettingsRoute : NavigatorRouteBase() {

    override fun buildIntent(currentActivity: Activity?, route: Route?, options: JsonObject?, isRemote: Boolean): Intent? {
        try {
            val message = options?.let {
                JsonHolder.gson.fromJson(it, Message::class.java)
            }

            // Security gives the security settings. Biometric gives fingerprint enrolment on API
            // 28 and up, or the security settings below that. Any other type, a null type or null
            // options give the general settings screen.
            var action = Settings.ACTION_SETTINGS
            message?.type?.let { type ->
                if (type == "security") {
                    action = Settings.ACTION_SECURITY_SETTINGS
                } else if (type == "biometric") {
                    action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Settings.ACTION_FINGERPRINT_ENROLL
                    } else {
                        Settings.ACTION_SECURITY_SETTINGS
                    }
                }
            }

            val intent = Intent(action).apply {
                // FLAG_ACTIVITY_NEW_TASK lets the intent start even when it is launched from a
                // context that is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.AppLogger.d(e)
        }
        return null
    }

    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("ANDROID_SYSTEM_SETTINGS")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    data class Message(@SerializedName("type") val type: String?)

}
