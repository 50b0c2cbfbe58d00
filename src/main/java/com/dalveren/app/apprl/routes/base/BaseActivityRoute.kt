package com.dalveren.app.apprl.routes.base

import android.app.Activity
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.google.gson.JsonObject

/**
 * A route that opens its screen itself, for a result under its own request code, so the screen
 * that navigated can tell the answer of this route from others. Routes that build no intent (bad
 * params) open nothing.
 */
abstract class BaseActivityRoute : RouteTarget() {

    open fun getRequestCode(): Int = -1

    /** The navigator hands these routes the navigation instead of starting the intent itself. */
    override fun needsLogin(): Boolean = true

    override fun open(activity: Activity, route: Route, data: JsonObject?, addToStack: Boolean, reset: Boolean) {
        val intent = buildIntent(activity, route, data, addToStack) ?: return
        activity.startActivityForResult(intent, getRequestCode())
    }
}
