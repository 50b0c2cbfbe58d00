/*
 * Route for SHOPEEFOOD_CHAT that overrides open to start the business chat screen for a food
 * conversation. For a logged-in user it reads the conversation ID, the previous screen and the
 * order ID from the options. If the ID parses, the home case opens BizChatActivity_ directly,
 * while the order detail case first navigates to the order details page and then opens the chat.
 * Users who are not logged in go through the base class open instead.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apprl.routes.base.CommonRouteBase
import com.dalveren.app.ui.bizchat.BizChatActivity_
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class ShopeeFoodChatRoute : CommonRouteBase() {
    override fun open(
        currentActivity: Activity,
        deeplink: Route,
        options: JsonObject?,
        isBuy: Boolean,
        triggerChat: Boolean
    ) {
        val appComponent = ShopeeApplication.get().component
        val userInfo = appComponent.loggedInUser()
        if (userInfo.isLoggedIn) {
            // Nothing opens when the options are null, the conversation ID is missing or not
            // numeric, or prevScreen is neither 0 nor 1.
            options?.let {
                // The ID arrives as a string and is parsed, so "123" becomes 123L. Non-numeric
                // text yields null.
                var userConversationId = it.get(KEY_CONVERSATION_ID)?.asString?.toLongOrNull()
                if (userConversationId != null) {
                    // prevScreen defaults to 0, the home case, when the key is absent.
                    var prevScreen = it.get(KEY_PREV_SCREEN)?.asInt?:0
                    var orderId = it.get(KEY_ORDER_ID)?.asString
                    when (prevScreen) {
                        PREV_SCREEN_HOME -> {
                            val intentNew = Intent(currentActivity, BizChatActivity_::class.java)
                            intentNew.putExtra("biz_id", BIZ_ID_SHOPEEFOOD)
                            intentNew.putExtra("conv_id", userConversationId)
                            if (currentActivity is Activity) {
                                // A negative request code means Android sends no result back to
                                // the calling activity.
                                currentActivity.startActivityForResult(intentNew, -1, null)
                            } else {
                                currentActivity!!.startActivity(intentNew, null)
                            }
                        }

                        PREV_SCREEN_ORDER_DETAIL -> {
                            // A null or blank order ID ends the let block, so neither the order
                            // page nor the chat opens.
                            if (orderId.isNullOrBlank()) {
                                return@let
                            }
                            val component = ShopeeApplication.get().component
                            // The order details navigation is issued before the chat starts. The
                            // order ID goes into the query string as given, without encoding.
                            component.navigator()
                                .navigateTo(
                                    currentActivity,
                                    NavigationPath.ofPath("rn/@shopee-rn/now-food/ORDER_DETAILS?orderId=$orderId")
                                )
                            val intentNew = Intent(currentActivity, BizChatActivity_::class.java)
                            intentNew.putExtra("biz_id", BIZ_ID_SHOPEEFOOD)
                            intentNew.putExtra("conv_id", userConversationId)
                            if (currentActivity is Activity) {
                                currentActivity.startActivityForResult(intentNew, -1, null)
                            } else {
                                currentActivity!!.startActivity(intentNew, null)
                            }
                        }
                    }
                }
            }
        }else {
            super.open(currentActivity, deeplink, options, isBuy, triggerChat)
        }
    }

    override fun getPath(): RouteMatcher {
        return StringRouteMatcher("SHOPEEFOOD_CHAT")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    /**
     * These are the option keys and the prevScreen values matched in open, and BIZ_ID_SHOPEEFOOD
     * is the biz_id extra sent with both chat intents.
     */
    companion object {
        private const val KEY_CONVERSATION_ID = "conversationID"

        private const val KEY_ORDER_ID = "orderID"

        private const val KEY_PREV_SCREEN = "prevScreen"

        private const val PREV_SCREEN_HOME = 0

        private const val PREV_SCREEN_ORDER_DETAIL = 1
        private const val BIZ_ID_SHOPEEFOOD = 1
    }
}
