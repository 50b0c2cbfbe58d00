/*
 * Sends routes to the login screen when no user is logged in. Before that it stores a home URL
 * carrying the encoded route URL in ReactApplication.pendingUrl. Its boolean result tells
 * CommonRouteBase.open whether the route was taken over.
 */
package com.dalveren.app.apprl.routes.base

import android.app.Activity
import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.util.client.LoginNavigator
import com.dalveren.commonbase.apprl.routes.base.RouteHandler
import com.dalveren.navigator.routing.Route

class LoginRedirectInterceptor : RouteHandler {
    override fun routeWithBundle(activity: Activity?, route: Route?, params: JsonObject?, isTransparent: Boolean, needsLogin: Boolean): Boolean {
        val component = (ShopeeApplication.get().component)
        val loggedIn = component.loggedInUser().isLoggedIn

        if (!loggedIn) {
            // The route URL is percent-encoded so its own separators stay inside the apprl query
            // value.
            ReactApplication.pendingUrl = "home?apprl=${Uri.encode(route!!.url)}"
            if (activity != null) {
                activity.startActivity(LoginNavigator.createLoginIntent(activity, route, params, isTransparent))
            }
        }

        // This is true exactly when the user is logged out, meaning the route was handled here.
        // For a logged-in user the caller goes on with normal opening.
        return !loggedIn
    }

    override fun canHandle(): Boolean = true
}
