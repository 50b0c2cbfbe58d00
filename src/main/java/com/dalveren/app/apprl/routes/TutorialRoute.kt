/*
 * Opens TutorialActivity_ with no extras on every call, ignoring params, route and needLogin. It
 * supplies request code 20123 to BaseActivityRoute.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.tutorial.TutorialActivity_
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class TutorialRoute : BaseActivityRoute() {

    override fun getPath(): RouteMatcher = StringRouteMatcher("TUTORIAL")

    override fun getActivityClass(): Class<out Activity>? = null

    override fun getRequestCode() = 20123

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        return Intent(activity, TutorialActivity_::class.java)
    }

}
