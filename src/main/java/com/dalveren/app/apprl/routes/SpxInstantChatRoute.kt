/*
 * Opens a chat conversation from route parameters, and can open an order details page first.
 * Logged-out users go through the inherited CommonRouteBase.open chain instead. For logged-in
 * users the chat intent is built and started here rather than through buildIntent, so the
 * inherited IntentRouteHandler is not used on that path.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonRouteBase
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.bizchat.BizChatActivity_
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class SpxInstantChatRoute : CommonRouteBase() {
    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("SPX_INSTANT_CHAT")
    }

    override fun open(
        activity: Activity,
        route: Route,
        params: JsonObject?,
        isTransparent: Boolean,
        needsLogin: Boolean
    ) {
        val component = ShopeeApplication.get().component
        if (!component.loggedInUser().isLoggedIn) {
            super.open(activity, route, params, isTransparent, needsLogin)
            return
        }

        // With no parameters there is no conversation to open, so the call ends silently.
        if (params == null) {
            return
        }

        // The id arrives as a string and must parse as a Long. "123" gives 123, while "abc", a
        // missing key or an overflowing number ends the call without opening anything.
        val conversationId = params.get("conversationID")?.asString?.toLongOrNull() ?: return
        // A missing prevScreen counts as 0. Values other than 0 and 1 match no branch and open
        // nothing.
        val prevScreen = params.get("prevScreen")?.asInt ?: 0
        val orderId = params.get("orderID")?.asString

        // 0: open the chat directly; 1: open the order details first, then the chat
        when (prevScreen) {
            0 -> {
                val intent = Intent(activity, BizChatActivity_::class.java)
                intent.putExtra("biz_id", 4)
                intent.putExtra("conv_id", conversationId)
                // A negative request code means no result is sent back, so this behaves like a
                // plain start.
                activity.startActivityForResult(intent, -1, null)
            }
            1 -> {
                if (orderId.isNullOrBlank()) {
                    return
                }
                val navigator = ShopeeApplication.get().component.navigator()
                // The order details navigation is requested before the chat, so the chat is
                // launched last.
                navigator.navigateTo(activity, NavigationPath.ofPath("rn/@shopee-rn/spx-instant/ORDER_DETAILS?orderId=$orderId"))
                val intent = Intent(activity, BizChatActivity_::class.java)
                intent.putExtra("biz_id", 4)
                intent.putExtra("conv_id", conversationId)
                activity.startActivityForResult(intent, -1, null)
            }
        }
    }

    override fun getActivityClass(): Class<out Activity>? = null
}
