package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.react.ReactTransparentActivity_
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RegexPathMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

/**
 * Opens a React page: the route's path names the module and the params are the page's props. A
 * transparent route opens the transparent host.
 */
class ReactRoute : NavigatorRouteBase() {
    // The matcher reads the url's path ("/rn/@shopee-rn/<module>/<PAGE>"), without its query.
    override fun getPath(): RouteMatcher = RegexPathMatcher("/?(rn|react-native)/@shopee-rn/.+")

    override fun getActivityClass(): Class<out Activity>? = ReactActivity_::class.java

    override fun buildIntent(activity: Activity, route: Route, params: JsonObject?, isTransparent: Boolean): Intent {
        val host = if (isTransparent) ReactTransparentActivity_::class.java else ReactActivity_::class.java
        return Intent(activity, host).apply {
            putExtra("moduleName", route.path)
            putExtra("pushData", WebRegister.GSON.toJson(PushData((params ?: JsonObject()).toString())))
        }
    }
}
