/*
 * Routes FACEBOOK_FRIENDS to the recommend-friends activity with friends_type 2 and friend_count
 * 0; params are never read. getActivityClass names the same class the intent targets, and
 * buildIntent always returns an intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonRouteBase
import com.dalveren.app.ui.follow.following.recommend.RecommendFriendsActivity_
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class FacebookFriendsRoute : CommonRouteBase() {
    override fun getActivityClass(): Class<RecommendFriendsActivity_> {
        return RecommendFriendsActivity_::class.java
    }

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        return Intent(activity, RecommendFriendsActivity_::class.java).apply {
            // ContactFriendsRoute opens the same activity with friends_type 4; in the intent, this
            // is the only difference between the two routes.
            putExtra("friends_type", 2)
            putExtra("friend_count", 0)
        }
    }

    override fun getPath(): RouteMatcher = StringRouteMatcher("FACEBOOK_FRIENDS")
}
