/*
 * Route for the ACTION_BOX path that opens ActionBoxActivity_ with an integer actionType extra
 * read from the options.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonRouteBase
import com.dalveren.app.ui.actionbox.ActionBoxActivity_
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class ActionBoxRoute : CommonRouteBase() {
    override fun getActivityClass(): Class<out Activity> {
        return ActionBoxActivity_::class.java
    }

    override fun buildIntent(
        currentActivity: Activity?,
        route: Route?,
        options: JsonObject?,
        isRemote: Boolean
    ): Intent? {
        // actionType falls back to 0 when the options are null, the key is missing or the value
        // can't be read as an int. For example {"actionType": 3} gives 3, while {"actionType":
        // "abc"} throws inside asInt, is caught and leaves 0.
        var actionType = 0
        try {
            actionType = options?.get("actionType")?.asInt ?: 0
        } catch (ex: Exception) {
            // keep the default action type
        }
        val intent = Intent(currentActivity, ActionBoxActivity_::class.java)
        intent.putExtra("actionType", actionType)
        return intent
    }

    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("ACTION_BOX")
    }
}
