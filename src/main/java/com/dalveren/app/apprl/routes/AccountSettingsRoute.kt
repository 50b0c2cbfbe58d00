/*
 * Route for the ACCOUNT_SETTINGS path that opens MyAccountActivity_ and ignores the route, the
 * options and the remote flag.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase
import com.dalveren.app.ui.myaccount.MyAccountActivity_
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class AccountSettingsRoute : NavigatorRouteBase() {
    override fun buildIntent(
        currentActivity: Activity?,
        route: Route?,
        options: JsonObject?,
        isRemote: Boolean
    ): Intent? {
        return Intent(currentActivity, MyAccountActivity_::class.java)
    }

    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("ACCOUNT_SETTINGS")
    }

    /**
     * Returns null, so no activity class is declared here, and the target is set only by the
     * intent built above.
     */
    override fun getActivityClass(): Class<out Activity>? {
        return null
    }
}
