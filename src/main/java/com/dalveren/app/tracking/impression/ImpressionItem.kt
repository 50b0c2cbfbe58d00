package com.dalveren.app.tracking.impression

import com.google.gson.JsonObject

/** A list row that can be counted as seen: the record its impression sends, or null for none. */
interface ImpressionItem {
    fun getImpressionData(): JsonObject?
}
