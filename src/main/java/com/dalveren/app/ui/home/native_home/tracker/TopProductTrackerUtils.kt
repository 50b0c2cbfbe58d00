package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import org.json.JSONObject

/**
 * The tracking data of a top products card, shaped for trackClick like the section's see-more
 * data: the card's key and its place in the section ("localtion", recorded before the list is
 * cut), with the page's layout.
 */
object TopProductTrackerUtils {

    @JvmStatic
    fun getTrackData(data: JSONObject): String {
        val itemData = JSONObject()
            .put("key", data.optString("key"))
            .put("location", data.optInt("localtion"))
            .put("layout_id", NativeHomeEngine.LAYOUT_ID)
            .put("layout_type", NativeHomeEngine.LAYOUT_TYPE)
            .put("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
        return JSONObject().put("pageType", "home").put("pageSection", "top_product")
            .put("targetType", "top_product_item")
            .put("data", itemData).toString()
    }
}
