/*
 * Maps SA_CHAT_OFFER_LIST to an intent for SAOfferListActivity_, passing shop id, user id and a
 * flag from params. getRequestCode returns 500 and getActivityClass stays null, so buildIntent
 * alone decides the target.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferListActivity_
import com.dalveren.app.web.protocol.SAChatOfferListData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class SAChatOfferListRoute: BaseActivityRoute() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("SA_CHAT_OFFER_LIST")

    override fun getActivityClass(): Class<out Activity>? = null

    override fun getRequestCode(): Int = 500

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        AppUtil.fromJsonOrNull(
            JsonHolder.gson,
            params,
            SAChatOfferListData::class.java
        )?.let { data ->
            return Intent(activity, SAOfferListActivity_::class.java).apply {
                putExtra("shopId", data.shopId)
                putExtra("userId", data.userId)
                // The data field hideBtnAction is put under the extra key hideActionBtn. The two
                // names differ, so any rename must keep the key string as it is here.
                putExtra("hideActionBtn", data.hideBtnAction)
            }
        }
        return null
    }
}
