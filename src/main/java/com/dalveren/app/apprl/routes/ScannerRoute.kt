/*
 * Maps the SCANNER route to a plain ScannerActivity_ intent and gives BaseActivityRoute a fixed
 * request code.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.scanner.ScannerActivity_
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class ScannerRoute : BaseActivityRoute() {
    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("SCANNER")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    /**
     * Any code that matches results from this screen must compare against this same value.
     */
    override fun getRequestCode(): Int {
        return 1002
    }

    override fun buildIntent(activity: Activity, route: Route, params: JsonObject?, isTransparent: Boolean): Intent {
        // Params, route and isTransparent are ignored, so every call gives the same intent with no
        // extras.
        return Intent(activity, ScannerActivity_::class.java)
    }
}
