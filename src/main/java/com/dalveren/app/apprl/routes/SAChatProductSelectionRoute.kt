/*
 * Maps the path string SA_CHAT_PRODUCTION_SELECTION to an intent for SAProductSelectionActivity_,
 * passing shop id and region from params. getRequestCode returns 900, and getActivityClass is
 * null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductSelectionActivity_
import com.dalveren.app.web.protocol.SAChatProductSelectionData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class SAChatProductSelectionRoute: BaseActivityRoute() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("SA_CHAT_PRODUCTION_SELECTION")

    override fun getActivityClass(): Class<out Activity>? = null

    override fun getRequestCode(): Int = 900

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        // A null from fromJsonOrNull skips the let block and returns null. Otherwise shopId and
        // region are copied under extras of the same names.
        AppUtil.fromJsonOrNull(
            JsonHolder.gson,
            params,
            SAChatProductSelectionData::class.java
        )?.let { data ->
            return Intent(activity, SAProductSelectionActivity_::class.java).apply {
                putExtra("shopId", data.shopId)
                putExtra("region", data.region)
            }
        }
        return null
    }
}
