/*
 * Puts a RouteHandler in front of NavigatorRouteBase; the handler is looked up once through
 * ServiceRouter. The handler may take over the route. The intent-based opening runs only when it
 * does not.
 */
package com.dalveren.app.apprl.routes.base

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.commonbase.apprl.routes.base.RouteHandler
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.Route

abstract class CommonRouteBase : NavigatorRouteBase() {
    private val commonRouteService: RouteHandler? by lazy {
        return@lazy ServiceRouter.findService(RouteHandler::class.java)
    }

    override fun open(activity: Activity, route: Route, params: JsonObject?, isTransparent: Boolean, needsLogin: Boolean) {
        // A missing handler and a false result both count as not handled.
        if (commonRouteService?.routeWithBundle(activity, route, params, isTransparent, needsLogin) != true) {
            super.open(activity, route, params, isTransparent, needsLogin)
        }
    }

    override fun needsLogin(): Boolean {
        return commonRouteService?.canHandle() == true
    }
}
