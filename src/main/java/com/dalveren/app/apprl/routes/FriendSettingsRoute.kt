/*
 * Route for FRIEND_SETTINGS that parses the options JSON into FriendSettingsData. It then opens
 * FriendsSettingsActivity with two boolean flags taken from that data, and it reports the same
 * activity as its activity class.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.friends.setting.friendsetting.FriendsSettingsActivity
import com.dalveren.app.web.protocol.FriendSettingsData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class FriendSettingsRoute : RouteTarget() {

    override fun getActivityClass(): Class<out Activity> {
        return FriendsSettingsActivity::class.java
    }

    override fun buildIntent(
        currentActivity: Activity?,
        route: Route?,
        options: JsonObject?,
        isRemote: Boolean
    ): Intent? {
        // When parsing gives null, buildIntent returns null instead of an intent.
        val friendSettingsData =
            AppUtil.fromJsonOrNull(JsonHolder.gson, options, FriendSettingsData::class.java)
        if (friendSettingsData != null) {
            val intent = Intent(currentActivity, FriendsSettingsActivity::class.java)
            intent.putExtra(
                "isShowBlockFriends",
                friendSettingsData.isShowBlockFriends
            )
            // The field is read as isFromRn but stored under the extra key isFromRN, so code
            // reading the intent must use that spelling.
            intent.putExtra("isFromRN", friendSettingsData.isFromRn)
            return intent
        }
        return null
    }

    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("FRIEND_SETTINGS")
    }
}
