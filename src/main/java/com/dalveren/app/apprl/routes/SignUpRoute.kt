/*
 * Route for SIGNUP, matched through LoginPathMatcher, whose intent comes from a new
 * SignUpIntentFactory builder.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.helpers.LoginPathMatcher
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase
import com.dalveren.app.ui.auth2.signup2.SignUpIntentFactory
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher

class SignUpRoute : NavigatorRouteBase() {
    override fun buildIntent(
        currentActivity: Activity?,
        route: Route?,
        options: JsonObject?,
        isRemote: Boolean
    ): Intent? {
        // Route and options are not passed on; SignUpIntentFactory builds the intent on its own.
        val intentFactory = SignUpIntentFactory()
        // currentActivity must not be null, because the !! throws a NullPointerException before
        // any intent is made.
        val builder = intentFactory.createIntentBuilder(currentActivity!!)
        return  builder.get()
    }

    override fun getPath(): RouteMatcher {
        return LoginPathMatcher("SIGNUP")
    }

    /**
     * Returns null, and the activity is decided by the intent the factory builds.
     */
    override fun getActivityClass(): Class<out Activity>? {
        return null
    }
}
