/*
 * Serves the MY_SHOP route by handing intent building to ReactRoute with a fixed module, after
 * CommonRouteBase has had the chance to take over.
 */
package com.dalveren.app.apprl.routes.shop

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.ReactRoute
import com.dalveren.app.apprl.routes.base.CommonRouteBase
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class MyShopRoute : CommonRouteBase() {
    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("MY_SHOP")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun buildIntent(activity: Activity, route: Route, params: JsonObject?, isTransparent: Boolean): Intent {
        // A new ReactRoute is created on each call. The incoming route is swapped for the module
        // route while params pass through unchanged.
        return ReactRoute().buildIntent(activity, Route("@shopee-rn/seller-platform/SHOP_SELLER"), params, isTransparent)
    }
}
