/*
 * Maps the CHAT_ORDER_SELECTION_SINGLE_TAB path to an intent for the single-tab order activity,
 * carrying shop and user ids from the route params. The target class is fixed inside buildIntent,
 * so getActivityClass stays null. getRequestCode supplies 6271 alongside it.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabActivity_
import com.dalveren.app.web.protocol.ChatOrderSelectionData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class ChatOrderSelectionSingleTabRoute: BaseActivityRoute() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("CHAT_ORDER_SELECTION_SINGLE_TAB")

    override fun getActivityClass(): Class<out Activity>? = null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        // Params are read as ChatOrderSelectionData. If fromJsonOrNull gives null, the let block
        // is skipped and the method falls through to return null, so no intent is built.
        AppUtil.fromJsonOrNull(
            JsonHolder.gson,
            params,
            ChatOrderSelectionData::class.java
        )?.let { data ->
            return Intent(activity, OrderSingleTabActivity_::class.java).apply {
                putExtra("shopId", data.shopId)
                putExtra("userId", data.userId)
            }
        }
        return null
    }

    override fun getRequestCode(): Int = 6271
}
