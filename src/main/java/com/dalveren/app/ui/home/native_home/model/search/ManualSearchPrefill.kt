/*
 * Holds one configured search prefill with a start/end window, read from a JSONObject into two
 * Gson objects at construction. searchPrefill mirrors the raw fields, while prefill reshapes link,
 * hint and image into url, text and a full image address. customizeParams attaches both, extras
 * report it as a "config" prefill, and isActiveAt lets SearchPrefillManager pick the first one
 * whose window covers the current time.
 */
package com.dalveren.app.ui.home.native_home.model.search

import com.google.gson.JsonObject
import org.json.JSONObject

class ManualSearchPrefill(raw: JSONObject) : BaseSearchModel() {

    private val searchPrefill = JsonObject().apply {
        // Missing numeric fields read as 0 through optLong, so a prefill without start and end has
        // a window of 0 to 0.
        addProperty("id", raw.optLong("id"))
        addProperty("start", raw.optLong("start"))
        addProperty("end", raw.optLong("end"))
        addProperty("hint", raw.optString("hint"))
        addProperty("query", raw.optString("query"))
        addProperty("image", raw.optString("image"))
        addProperty("link", raw.optString("link"))
        addProperty("search_info", raw.optString("search_info", "{}"))
        addProperty("bff_info", raw.optString("bff_info", "{}"))
    }

    private val prefill = JsonObject().apply {
        addProperty("url", raw.optString("link"))
        addProperty("text", raw.optString("hint"))
        // The raw image value is appended to a fixed base path to form the image URL, unlike
        // searchPrefill, which keeps the raw value.
        addProperty("image", "http://cf.example/file/${raw.optString("image")}")
        addProperty("id", raw.optLong("id"))
        addProperty("search_info", raw.optString("search_info", "{}"))
        addProperty("bff_info", raw.optString("bff_info", "{}"))
    }

    override fun getQuery(): String {
        return searchPrefill["hint"].asString
    }

    override fun getText(): String {
        return getQuery()
    }

    override fun buildExtras(): JsonObject {
        return JsonObject().apply {
            addProperty("hint_text", getQuery())
            addProperty("prefill_type", "config")
            addProperty("prefill_id", searchPrefill["id"].asLong)
            addProperty("url", searchPrefill["link"].asString)
        }
    }

    override fun customizeParams(jsonObject: JsonObject) {
        jsonObject.add("searchPrefill", searchPrefill)
        jsonObject.add("prefill", prefill)
    }

    /**
     * Both bounds are inclusive and compared in whatever unit the caller passes;
     * SearchPrefillManager passes epoch seconds. Example: start 100 and end 200 are active at 100
     * and at 200, but not at 201.
     */
    fun isActiveAt(time: Long): Boolean {
        return searchPrefill["start"].asLong <= time && searchPrefill["end"].asLong >= time
    }
}
