/*
 * Builds the Intent for LoginAccountActivity_ from LoginAccountPageData, prefilling the username,
 * phone number and avatar id. It returns null when AppUtil.fromJsonOrNull yields null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.web.protocol.LoginAccountPageData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class LoginAccountRoute : RouteTarget() {
    override fun getPath(): RouteMatcher =
        StringRouteMatcher("LOGIN_ACCOUNT_PAGE")
    override fun getActivityClass(): Class<out Activity>? =
        null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        return AppUtil.fromJsonOrNull(JsonHolder.gson, params, LoginAccountPageData::class.java)?.let { data ->
            Intent(activity, LoginAccountActivity_::class.java).apply {
                putExtra("username", data.username)
                putExtra("phoneNumber", data.phoneNumber)
                putExtra("avatarId", data.avatarId)
                // The data field flowFromSource is stored under the key "fromSource". The login
                // page and third-party registration routes use the same key.
                putExtra("fromSource", data.flowFromSource)

            }
        }
    }

}
