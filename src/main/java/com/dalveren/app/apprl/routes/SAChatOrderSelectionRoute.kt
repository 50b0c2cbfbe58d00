/*
 * Maps SA_CHAT_ORDER_SELECTION to an intent for SAOrderListActivity_, carrying convId, bizId,
 * managedShopId and userId from params parsed as SAChatOrderSelectionData. getRequestCode returns
 * 7000, and getActivityClass is null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SAOrderListActivity_
import com.dalveren.app.web.protocol.SAChatOrderSelectionData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class SAChatOrderSelectionRoute: BaseActivityRoute() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("SA_CHAT_ORDER_SELECTION")

    override fun getActivityClass(): Class<out Activity>? = null

    override fun getRequestCode(): Int = 7000

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        // When fromJsonOrNull yields null, the let block never runs and the method returns null.
        // Otherwise each of the four fields is copied under an extra key of the same name.
        AppUtil.fromJsonOrNull(
            JsonHolder.gson,
            params,
            SAChatOrderSelectionData::class.java
        )?.let { data ->
            return Intent(activity, SAOrderListActivity_::class.java).apply {
                putExtra("convId", data.convId)
                putExtra("bizId", data.bizId)
                putExtra("managedShopId", data.managedShopId)
                putExtra("userId", data.userId)
            }
        }
        return null
    }
}
