/*
 * Builds the Intent for IvsLoginProxyActivity_ from IvsLoginData, copying loginMethod, ivsToken
 * and ivsFlowNo into extras under keys of the same names. Unlike the BaseActivityRoute routes, it
 * extends RouteTarget and declares no request code. When AppUtil.fromJsonOrNull yields null, the
 * let block is skipped and buildIntent returns null instead of an Intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.web.protocol.IvsLoginData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class IvsLoginRoute : RouteTarget() {
    override fun getPath(): RouteMatcher =
        StringRouteMatcher("IVS_LOGIN")
    override fun getActivityClass(): Class<out Activity>? =
        null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        return AppUtil.fromJsonOrNull(JsonHolder.gson, params, IvsLoginData::class.java)?.let { data ->
            Intent(activity, IvsLoginProxyActivity_::class.java).apply {
                putExtra("loginMethod", data.loginMethod)
                putExtra("ivsToken", data.ivsToken)
                putExtra("ivsFlowNo", data.ivsFlowNo)
            }
        }
    }

}
