package com.dalveren.app.apprl.routes.base

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.commonbase.apprl.routes.base.IntentRouteHandler
import com.dalveren.navigator.routing.Route

/**
 * Opens the intents that the app's navigator routes build, from the activity that asked.
 */
class AppIntentRouteHandler : IntentRouteHandler {

    /** Navigator routes go through the login check before they open. */
    override fun canHandleIntent(): Boolean = true

    /** A route that built no intent opens nothing. */
    override fun routeWithIntent(
        activity: Activity,
        route: Route?,
        jsonObjectBuilder: JsonObject?,
        shouldClearTopAfterAuthenticate: Boolean,
        shouldFinishSelf: Boolean,
        intent: Intent?
    ) {
        if (intent == null) {
            return
        }
        activity.startActivity(intent)
        if (shouldFinishSelf) {
            activity.finish()
        }
    }
}
