/*
 * Builds the Intent for SwitchAccountActivity_ from SwitchAccountData, forwarding only
 * checkAccountListSize. It returns null when AppUtil.fromJsonOrNull yields null. The route extends
 * RouteTarget directly, so unlike LoginPageRoute it sets no request code or flags.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.switchaccount.SwitchAccountActivity_
import com.dalveren.app.web.protocol.SwitchAccountData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher
import java.io.Serializable

class SwitchAccountRoute : RouteTarget() {
    override fun getPath(): RouteMatcher =
        StringRouteMatcher("SWITCH_ACCOUNT")
    override fun getActivityClass(): Class<out Activity>? =
        null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        return AppUtil.fromJsonOrNull(JsonHolder.gson, params, SwitchAccountData::class.java)?.let { data ->
            Intent(activity, SwitchAccountActivity_::class.java).apply {
                // The cast selects the putExtra(String, Serializable) overload for this value.
                putExtra(
                    "checkAccountListSize",
                    data.checkAccountListSize as Serializable
                )
            }
        }
    }

}
