/*
 * Opens the home screen on a chosen tab. The route parameters are read as MainPageRouteData, and
 * the tab reference is cleaned and resolved through TabViewManager. The resulting id and the raw
 * parameters travel as extras to HomeActivity_.
 */
package com.dalveren.app.apprl.routes.hometab

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.NavigatorRouteBase
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.tabcontroller.TabViewManager
import com.dalveren.app.web.protocol.MainPageRouteData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class HomeTabRoute : NavigatorRouteBase() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("MAIN_PAGE")

    override fun getActivityClass(): Class<out Activity>? = HomeActivity_::class.java

    override fun buildIntent(activity: Activity, route: Route, params: JsonObject?, isTransparent: Boolean): Intent {
        //parse tabId
        val apprlTabId = try {
            // Both prefixes are stripped in order, so "rn/orders" becomes "orders" and "n/orders"
            // also becomes "orders". Null params or any parsing failure is caught and treated as
            // no tab.
            JsonHolder.gson.fromJson(params, MainPageRouteData::class.java).tabapprl.removePrefix("rn/").removePrefix("n/")
        } catch (ignored: Exception) {
            null
        }

        val tabId = when {
            // A blank or missing tab reference falls back to the companion's default id instead of
            // going through TabViewManager.
            apprlTabId.isNullOrBlank() -> getDefaultTabId()
            else -> TabViewManager.resolveTabId(apprlTabId)
        }

        return Intent(activity, HomeActivity_::class.java).run {
            // An existing HomeActivity_ is reused and the activities above it are cleared, instead
            // of stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("tabId", tabId)
            putExtra("appRLPushParams", params?.toString())
            this
        }
    }

    companion object {
        private var defaultTabId: String = ""

        @JvmStatic
        fun getDefaultTabId(): String = defaultTabId
    }
}
