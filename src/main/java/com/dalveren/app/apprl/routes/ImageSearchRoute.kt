/*
 * Route for IMAGE_SEARCH_UPLOAD_PAGE that opens ImageSearchProxyActivity_ with mode set to 1 and
 * three values copied from the options.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.search.ImageSearchProxyActivity_
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class ImageSearchRoute: RouteTarget() {
    override fun buildIntent(
        currentActivity: Activity?,
        route: Route?,
        options: JsonObject?,
        isRemote: Boolean
    ): Intent? {
        val intent = Intent(currentActivity, ImageSearchProxyActivity_::class.java)
        intent.putExtra("mode", 1)
        // Each option falls back to a default when the options or the key are missing: an empty
        // string for uri and rnInfo, and false for isImageSearchV2Flow. A value of the wrong JSON
        // kind makes the accessor throw, and nothing here catches it.
        intent.putExtra("imageSearchUri", options?.get("uri")?.asString?: "")
        intent.putExtra("isImageSearchV2Flow", options?.get("isImageSearchV2Flow")?.asBoolean?: false)
        intent.putExtra("rnInfo", options?.get("rnInfo")?.asString?: "")
        return intent
    }
    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("IMAGE_SEARCH_UPLOAD_PAGE")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }
}
