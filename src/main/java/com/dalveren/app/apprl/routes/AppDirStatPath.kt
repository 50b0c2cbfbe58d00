/*
 * Route matcher built from a path string that rejects every route, because matches always returns
 * false.
 */
package com.dalveren.app.apprl.routes

import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.Route

class AppDirStatPath (path: String): StringRouteMatcher(path) {
    override fun matches(route: Route?): Boolean = false
}
