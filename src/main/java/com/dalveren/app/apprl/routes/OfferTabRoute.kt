/*
 * Maps OFFER_TAB to an intent for the offer tab activity, copying shop id, the disallowOffer flag,
 * user id and entry point from params parsed as OfferTabData. getRequestCode returns 408 and
 * getActivityClass stays null, so the target class appears only in buildIntent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.chat2.offer.OfferTabActivity_
import com.dalveren.app.web.protocol.OfferTabData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class OfferTabRoute: BaseActivityRoute() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("OFFER_TAB")

    override fun getActivityClass(): Class<out Activity>?  = null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {
        // A null from fromJsonOrNull skips the let block. The method then returns null and no
        // activity is opened.
        AppUtil.fromJsonOrNull(
            JsonHolder.gson,
            params,
            OfferTabData::class.java
        )?.let { data ->
            return Intent(activity, OfferTabActivity_::class.java).apply {
                putExtra("shopId", data.shopId)
                putExtra("disallowOffer", data.disallowOffer)
                putExtra("userId", data.userId)
                putExtra("entryPoint", data.entryPoint)
            }
        }
        return null
    }

    override fun getRequestCode(): Int = 408
}
