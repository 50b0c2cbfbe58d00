package com.dalveren.app.apprl

import com.dalveren.app.apprl.routes.AppSystemSettingsRoute
import com.dalveren.app.apprl.routes.LanguageSettingsRoute
import com.dalveren.app.apprl.routes.SystemSettingsRoute
import com.dalveren.base.route.ApprlRouteProvider
import com.dalveren.navigator.routing.RouteTarget

/**
 * The app's own screens' routes ("n/..." paths), which BuildComponentsTask registers at start
 * beside the plug-ins' routes.
 */
object AppRouteProvider : ApprlRouteProvider {
    override fun provideApprlRoutes(): List<RouteTarget> =
        listOf(
            AppSystemSettingsRoute(),
            SystemSettingsRoute(),
            LanguageSettingsRoute(),
        )
}
