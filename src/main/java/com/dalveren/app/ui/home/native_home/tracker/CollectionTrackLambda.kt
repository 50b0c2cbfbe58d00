/*
 * Builds a collection tracking payload on each call, mapping the source fields to the tracking key
 * names.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class CollectionTrackLambda(
    val json: JSONObject,
) : () -> JSONObject {
    override fun invoke(): JSONObject {
        return JSONObject().apply {
            put("collection_id", json.optLong("collectionid"))
            put("location", json.optInt("location"))
            val soldCount = json.optLong("sold", -1)
            // sold_count takes sold, falls back to count when sold is absent, and is -1 when both
            // are missing.
            put("sold_count", if (soldCount == -1L) json.optLong("count", -1) else soldCount)
            put("knodeid", json.optString("knodeid"))
            put("recommendation_info", json.optString("info"))
            put("collection_name", json.optString("name"))
        }
    }
}
