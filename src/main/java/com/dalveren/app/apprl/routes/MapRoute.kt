/*
 * Builds the Intent for BBMapLocationActivity to show a shop location from a ShowMapMessage.
 * buildIntent parses the params, strips a leading "@" from the shop name and passes the values to
 * buildMapIntent. buildMapIntent adds the coordinates, the page title, fixed action extras and an
 * optional marker. Any exception during parsing or conversion is logged, and buildIntent returns
 * null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.ui.maps.BBMapLocationActivity
import com.dalveren.app.web.protocol.ShowMapMessage
import com.dalveren.es.R
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.StringRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class MapRoute : RouteTarget() {
    override fun getPath(): RouteMatcher =
        StringRouteMatcher("MAP")

    override fun getActivityClass(): Class<out Activity>? =
        null

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        needLogin: Boolean
    ): Intent? {
        try {
            val paramObj = JsonHolder.gson.fromJson(params, ShowMapMessage::class.java)
            // Only a leading "@" is removed: "@Cafe" becomes "Cafe", while "Cafe" and null pass
            // through unchanged.
            val shopName = paramObj.shopname.let {
                when (it != null && it.startsWith("@")) {
                    true -> it.substring(1)
                    else -> it
                }
            }

            return buildMapIntent(
                activity,
                paramObj.latitude.toFloat(),
                paramObj.longitude.toFloat(),
                paramObj.title,
                shopName,
                paramObj.pageTitle
            )
        } catch (e: Exception) {
            // Null params make fromJson return null, so the first field access throws and lands
            // here, and buildIntent then returns null.
            AppLogger.d(e)
        }

        return null
    }

    fun buildMapIntent(
        activity: Activity?,
        latitude: Float, longitude: Float, markerTitle: String?, shopName: String?, pageTitle: String?
    ): Intent {
        val intent = Intent(activity, BBMapLocationActivity::class.java)

        // A value of -1.0f marks a missing coordinate and leaves its extra out. A real coordinate
        // of exactly -1.0 is dropped the same way.
        if (latitude != INVALID_COORDINATE) {
            intent.putExtra("BUNDLE_LATITUDE_KEY", latitude)
        }

        if (longitude != INVALID_COORDINATE) {
            intent.putExtra("BUNDLE_LONGITUDE_KEY", longitude)
        }

        intent.also {
            it.putExtra(
                "BUNDLE_TITLE_KEY",
                pageTitle ?: com.ixtefen.android.appkit.tools.AppTools.getString(
                    R.string.sp_shop_location
                )
            )
            it.putExtra("BUNDLE_SEND_ACTION_KEY", true)
            it.putExtra("BUNDLE_HOME_ACTION_ID", R.drawable.com_ixtefen_shopee_ic_back)

            // The marker title and shop name are added together, and only when markerTitle is
            // neither null nor empty.
            if (!TextUtils.isEmpty(markerTitle)) {
                it.putExtra("BUNDLE_SET_MARKER_ID", markerTitle)
                it.putExtra("BUNDLE_SHOP_NAME_ID", shopName)
            }
        }
        return intent
    }

    companion object {
        private const val INVALID_COORDINATE = -1.0f
    }
}
