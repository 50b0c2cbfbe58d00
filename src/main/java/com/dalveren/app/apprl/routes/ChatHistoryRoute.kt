/*
 * Builds the Intent for ChatHistoryActivity_ from ChatHistoryData, forwarding the history message
 * ids, the recipient user id and the conversation id. A null result from AppUtil.fromJsonOrNull
 * makes buildIntent return null. The route extends RouteTarget directly and declares no request
 * code.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryActivity_
import com.dalveren.app.web.protocol.ChatHistoryData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class ChatHistoryRoute : RouteTarget() {
    override fun getPath(): RouteMatcher =
        StringRouteMatcher("CHAT_HISTORY")
    override fun getActivityClass(): Class<out Activity>? =
        null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        return AppUtil.fromJsonOrNull(JsonHolder.gson, params, ChatHistoryData::class.java)?.let { data ->
            Intent(activity, ChatHistoryActivity_::class.java).apply {
                // orEmpty turns a null id list into an empty one, so this extra is always set.
                // Copying into ArrayList gives putExtra a Serializable list type.
                putExtra(
                    "historyMessageIds",
                    ArrayList(data.historyMessageIds.orEmpty())
                )
                putExtra(
                    "toUserId",
                    data.toUserId
                )
                putExtra(
                    "convId",
                    data.convId
                )
            }
        }
    }

}
