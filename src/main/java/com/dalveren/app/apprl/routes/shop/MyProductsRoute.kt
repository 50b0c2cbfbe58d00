/*
 * Serves the MY_PRODUCTS route by starting ReactActivity_ on a fixed product-list module, after
 * CommonRouteBase has had the chance to take over.
 */
package com.dalveren.app.apprl.routes.shop

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonRouteBase
import com.dalveren.app.react.ReactActivity_
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class MyProductsRoute : CommonRouteBase() {
    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("MY_PRODUCTS")
    }

    override fun buildIntent(activity: Activity, route: Route, params: JsonObject?, isTransparent: Boolean): Intent {
        // Unlike the sibling shop routes this does not go through ReactRoute, so params and
        // isTransparent are dropped and only moduleName is set.
        return Intent(activity, ReactActivity_::class.java).run {
            putExtra("moduleName", "@shopee-rn/seller-listing/PRODUCT_LIST")
            this
        }
    }

    override fun getActivityClass(): Class<out Activity>? = null
}
