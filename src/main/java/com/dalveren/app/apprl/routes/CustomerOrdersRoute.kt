/*
 * Maps the CUSTOMER_ORDERS path to an intent for the customer orders activity, copying user id,
 * shop id, recipient name and title from the parsed params. It extends RouteTarget directly and,
 * unlike the BaseActivityRoute routes here, overrides no request code. getActivityClass is null,
 * so the target exists only in buildIntent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.customer.order.CustomerOrdersActivity_
import com.dalveren.app.web.protocol.CustomerOrdersData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class CustomerOrdersRoute : RouteTarget() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("CUSTOMER_ORDERS")

    override fun getActivityClass(): Class<out Activity>? = null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        // A null result from fromJsonOrNull skips the let block, and the method falls through to
        // return null.
        AppUtil.fromJsonOrNull(
            JsonHolder.gson,
            params,
            CustomerOrdersData::class.java
        )?.let { data ->
            return Intent(activity, CustomerOrdersActivity_::class.java).apply {
                putExtra("userId", data.userId)
                putExtra("shopId", data.shopId)
                putExtra("recipientName", data.recipientName)
                putExtra("title", data.title)
            }
        }
        return null
    }
}
