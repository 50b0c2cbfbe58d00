package com.dalveren.base.route

import com.dalveren.navigator.routing.RouteTarget

/** A plug-in that adds its screens' routes to the app's navigator (collected by BaseFeatureManager). */
interface ApprlRouteProvider {
    fun provideApprlRoutes(): List<RouteTarget>
}
