package com.dalveren.app.ui.home.native_home.model.search

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONObject

class AutoSearchPrefill(raw: JSONObject) : BaseSearchModel() {

    private val autoPrefill = JsonObject().apply {
        addProperty("text", raw.optString("text"))
        // Both "text" and "hint" are filled from the raw "text" field, so getQuery and getText
        // return that same text.
        addProperty("hint", raw.optString("text"))
        val images = JsonArray()
        // When "pic" is absent, "images" is still added, as an empty array rather than left out.
        raw.optJSONArray("pic")?.let { array ->
            for (i in 0 until array.length()) {
                images.add(array.optString(i))
            }
        }
        add("images", images)
        addProperty("algorithm_info", raw.optString("tracking"))
        // search_info and bff_info default to the string "{}" when the raw object lacks them.
        addProperty("search_info", raw.optString("search_info", "{}"))
        addProperty("bff_info", raw.optString("bff_info", "{}"))
    }

    override fun getQuery(): String {
        return autoPrefill["hint"].asString
    }

    override fun getText(): String {
        return getQuery()
    }

    override fun toString(): String {
        return autoPrefill.toString()
    }

    override fun buildExtras(): JsonObject {
        return JsonObject().apply {
            addProperty("hint_text", getQuery())
            addProperty("prefill_type", "auto")
            // Reads back the raw "tracking" value that was stored under algorithm_info.
            addProperty("recommendation_info", autoPrefill["algorithm_info"].asString)
        }
    }

    override fun customizeParams(jsonObject: JsonObject) {
        jsonObject.add("autoPrefill", autoPrefill)
    }
}
