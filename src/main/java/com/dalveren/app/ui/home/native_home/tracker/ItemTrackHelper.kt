package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

/**
 * The fields that the home page's item and video tracking data share: the item's ids and its
 * position, then the module's extra fields as they are.
 */
object ItemTrackHelper {

    /** An item's ids at the given position of its list. Missing ids give 0. */
    @JvmStatic
    fun getItemTrackInfo(item: JSONObject, position: Int): JSONObject = JSONObject().apply {
        put("itemid", item.optLong("itemid"))
        put("shopid", item.optLong("shopid"))
        put("location", position)
    }

    @JvmStatic
    fun addItemFields(item: JSONObject, extra: JSONObject, out: JSONObject) {
        copy(getItemTrackInfo(item, item.optInt("location")), out)
        copy(extra, out)
    }

    /** A video card tracks as the item it shows. */
    @JvmStatic
    fun addVideoFields(item: JSONObject, extra: JSONObject, out: JSONObject) {
        addItemFields(item, extra, out)
    }

    private fun copy(from: JSONObject, to: JSONObject) {
        from.keys().forEach { to.put(it, from.opt(it)) }
    }
}
