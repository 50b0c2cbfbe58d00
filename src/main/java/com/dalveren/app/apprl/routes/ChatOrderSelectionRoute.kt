/*
 * Builds the Intent for OrderSingleTabActivity_ from ChatOrderSelectionData with shopId and userId
 * extras. These are the same keys that BuyProductSelectRoute sends to its own screen. If
 * AppUtil.fromJsonOrNull yields null, buildIntent returns null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabActivity_
import com.dalveren.app.web.protocol.ChatOrderSelectionData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class ChatOrderSelectionRoute : BaseActivityRoute() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("CHAT_ORDER_SELECTION")
    override fun getActivityClass(): Class<out Activity>? = null

    override fun buildIntent(activity: Activity?, route: Route?, params: JsonObject?, needLogin: Boolean): Intent? {
        return AppUtil.fromJsonOrNull(JsonHolder.gson, params, ChatOrderSelectionData::class.java)?.let { data ->
            Intent(activity, OrderSingleTabActivity_::class.java).apply {
                putExtra("shopId", data.shopId)
                putExtra("userId", data.userId)
            }
        }
    }

    /**
     * Request code given to BaseActivityRoute. It differs from the 406 of BuyProductSelectRoute,
     * which carries the same extras.
     */
    override fun getRequestCode() = 6271

}
