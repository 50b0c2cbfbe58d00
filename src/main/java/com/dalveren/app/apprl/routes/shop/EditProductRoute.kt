/*
 * Serves the EDIT_PRODUCT route with the same ReactRoute module as AddProductRoute, so for equal
 * params both routes build the same intent. CommonRouteBase may take over the route first.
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

class EditProductRoute : CommonRouteBase() {
    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("EDIT_PRODUCT")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun buildIntent(activity: Activity, route: Route, params: JsonObject?, isTransparent: Boolean): Intent {
        // Only params and isTransparent are passed on; the matched route itself is replaced by the
        // fixed module route.
        return ReactRoute().buildIntent(activity, Route("@shopee-rn/seller-listing/PRODUCT_EDIT"), params, isTransparent)
    }
}
