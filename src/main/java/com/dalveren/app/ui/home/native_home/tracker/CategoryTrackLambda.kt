/*
 * Builds a category tracking payload on each call, copying key and location and renaming name and
 * info to display_name and recommendation_info.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class CategoryTrackLambda(
    val json: JSONObject,
) : () -> JSONObject {
    override fun invoke(): JSONObject {
        return JSONObject().apply {
            put("key", json.optString("key"))
            put("display_name", json.optString("name"))
            put("recommendation_info", json.optString("info"))
            put("location", json.optInt("location"))
        }
    }
}
