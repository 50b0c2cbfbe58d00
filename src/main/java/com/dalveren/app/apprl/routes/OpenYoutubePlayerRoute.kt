/*
 * Maps OPEN_YOUTUBE_PLAYER to an intent for the in-app player activity, passing the url from
 * params as the intent's data URI rather than as an extra. It extends RouteTarget directly, so no
 * request code is set here, and getActivityClass is null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.util.youtube.OpenYouTubePlayerActivity
import com.dalveren.app.web.protocol.OpenYoutubePlayerData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class OpenYoutubePlayerRoute : RouteTarget() {
    override fun getActivityClass(): Class<out Activity>? = null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        AppUtil.fromJsonOrNull(
            JsonHolder.gson,
            params,
            OpenYoutubePlayerData::class.java
        )?.let { data ->
            return Intent(null, Uri.parse("ytv://${data.url}"), activity, OpenYouTubePlayerActivity::class.java)
        }
        return null
    }

    override fun getPath(): RouteMatcher = StringRouteMatcher("OPEN_YOUTUBE_PLAYER")
}
