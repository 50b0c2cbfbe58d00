/*
 * Turns CHAT route params into an intent for the chat activity. buildIntent reads the params as an
 * OpenChatMessage and packs its item, shop, order and message fields into a ChatIntention passed
 * as one extra. It copies the remaining fields as separate extras. Any exception while doing so is
 * logged and the route yields no intent. getActivityClass is null because the target is chosen in
 * buildIntent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonRouteBase
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.ui.chat.ChatActivity_
import com.dalveren.app.web.protocol.OpenChatMessage
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class ChatRoute : CommonRouteBase() {
    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        try {
            // If Gson returns null, as it does for null params, the non-null declaration throws.
            // The catch below handles that case too, and the method returns null.
            val message: OpenChatMessage = JsonHolder.gson.fromJson(params, OpenChatMessage::class.java)
            // These arguments are positional, so their order must match the ChatIntention
            // constructor's parameter order.
            val chatIntention = ChatIntention(
                message.itemID,
                message.shopID,
                message.orderID,
                message.message,
                message.messageType,
                message.viewData,
                message.unsupportedMessageText
            )

            return Intent(activity, ChatActivity_::class.java).apply {
                putExtra("intention", chatIntention)
                putExtra("toUserId", message.userID)
                putExtra("autoSend", message.isAutoSend)
                putExtra("entryPoint", message.entry)
                putExtra("highlightKeywordMessage", message.highlightKeywordMessage)
                putExtra("shouldUseFriendUsername", message.shouldUseFriendUsername())
                putExtra("pubId", message.pub_id)
                putExtra("pubContextId", message.pub_context_id)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }

        return null
    }

    override fun getPath(): RouteMatcher = StringRouteMatcher("CHAT")
}
