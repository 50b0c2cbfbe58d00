/*
 * Base for routes that open by intent. Subclasses build the Intent, and a lazily found
 * IntentRouteHandler decides how to start it, given the needsLogin flag.
 */
package com.dalveren.app.apprl.routes.base

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.commonbase.apprl.routes.base.IntentRouteHandler
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget

abstract class NavigatorRouteBase : RouteTarget() {
    private val navigatorRouteService: IntentRouteHandler? by lazy {
        return@lazy ServiceRouter.findService(IntentRouteHandler::class.java)
    }

    override fun open(activity: Activity, route: Route, params: JsonObject?, isTransparent: Boolean, needsLogin: Boolean) {
        val intent = buildIntent(activity, route, params, isTransparent)
        // If no IntentRouteHandler is registered, the intent is built but nothing is opened.
        navigatorRouteService?.routeWithIntent(activity, route, params, isTransparent, needsLogin, intent)
    }

    override fun needsLogin(): Boolean {
        return navigatorRouteService?.canHandleIntent() == true
    }
}
