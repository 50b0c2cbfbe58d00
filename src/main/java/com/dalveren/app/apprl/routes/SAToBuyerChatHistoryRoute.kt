/*
 * Maps SA_TO_BUYER_CHAT_HISTORY to an intent for SAToBuyerChatHistoryActivity_, passing bizId,
 * convId and the list of history message ids from params. Unlike most routes here,
 * getActivityClass returns the same class the intent targets. It extends RouteTarget directly and
 * sets no request code.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatHistoryActivity_
import com.dalveren.app.web.protocol.SAToBuyerChatHistoryData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class SAToBuyerChatHistoryRoute : RouteTarget() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("SA_TO_BUYER_CHAT_HISTORY")

    override fun getActivityClass(): Class<SAToBuyerChatHistoryActivity_> = SAToBuyerChatHistoryActivity_::class.java

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        AppUtil.fromJsonOrNull(
            JsonHolder.gson,
            params,
            SAToBuyerChatHistoryData::class.java
        )?.let { data ->
            return Intent(activity, SAToBuyerChatHistoryActivity_::class.java).apply {
                putExtra("bizId", data.bizId)
                putExtra("convId", data.convId)
                // Copying into an ArrayList gives a Serializable value, so this call resolves to
                // the Serializable putExtra overload. Because it is a copy, later changes to the
                // source list do not reach the intent.
                putExtra("historyMessageIds", ArrayList(data.historyMessageIds))
            }
        }
        return null
    }
}
