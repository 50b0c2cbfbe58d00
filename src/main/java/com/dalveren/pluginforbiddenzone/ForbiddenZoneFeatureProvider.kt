package com.dalveren.pluginforbiddenzone

import android.app.Activity
import com.dalveren.base.PluginBase
import com.dalveren.base.route.ApprlRouteProvider
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

/**
 * The debug zone plug-in, named "forbiddenzone" in the app's plug-in provider list: it routes
 * FORBIDDEN_ZONE (a path chosen here) to the debug zone screen, which opens only in a debuggable
 * build.
 */
class ForbiddenZoneFeatureProvider : PluginBase(), ApprlRouteProvider {

    override fun provideApprlRoutes(): List<RouteTarget> = listOf(ForbiddenZoneRoute())

    class ForbiddenZoneRoute : RouteTarget() {
        override fun getPath(): RouteMatcher = StringRouteMatcher("FORBIDDEN_ZONE")

        override fun getActivityClass(): Class<out Activity> = ForbiddenZoneActivity::class.java
    }
}
